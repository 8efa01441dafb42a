// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Red packet photos: a photo sent in a chat whose receiver sees only its mosaic until paying the
 * diamonds the sender asked for (POST redpacketPhotos/unlock); the sender earns them. A photo
 * shows unlocked (isLock 1) to its sender and, once paid, to its receiver.
 */
public class RedpacketPhotosArea implements Area {

    /** A red packet photo. */
    public static class Photo {
        public final String rpId;
        public final long senderId;
        public final long receiverId;
        public final long diamond;
        public final String photoUrl;
        public final String mosaicPhotoUrl;
        public boolean unlocked;

        public Photo(String rpId, long senderId, long receiverId, long diamond, String photoUrl, String mosaicPhotoUrl) {
            this.rpId = rpId;
            this.senderId = senderId;
            this.receiverId = receiverId;
            this.diamond = diamond;
            this.photoUrl = photoUrl;
            this.mosaicPhotoUrl = mosaicPhotoUrl;
        }
    }

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.post("redpacketPhotos", this::send);
        router.get("redpacketPhotos/detail", call -> {
            Store.User viewer = call.user();
            return Reply.ok(view(photo(call, viewer), viewer));
        });
        router.post("redpacketPhotos/unlock", this::unlock);
    }

    /** POST redpacketPhotos: the photo and its mosaic, uploaded before, to a user for diamonds. */
    private Object send(Call call) {
        Store.User sender = call.user();
        Store.User receiver = store.user(call.lng("targetUserId", 0));
        if (receiver == null) {
            throw new ApiError("用户不存在");
        }
        long diamond = call.lng("diamond", 0);
        if (diamond < 1) {
            throw new ApiError("钻石必须大于1");
        }
        String photo = call.required("photo", "请先上传照片");
        String mosaic = call.required("mosaicPhoto", "请先上传照片");
        Photo created = new Photo("rp" + (store.redpacketPhotos.size() + 1), sender.id, receiver.id, diamond, photo, mosaic);
        store.redpacketPhotos.put(created.rpId, created);
        return Reply.ok("发送成功", view(created, sender));
    }

    /** POST redpacketPhotos/unlock: the receiver pays; the sender earns the diamonds. */
    private Object unlock(Call call) {
        Store.User viewer = call.user();
        Photo photo = photo(call, viewer);
        if (viewer.id == photo.receiverId && !photo.unlocked) {
            store.ledger.pay(viewer, photo.diamond, "解锁红包照片");
            store.ledger.addIncome(store.user(photo.senderId), "红包照片收益", photo.diamond);
            photo.unlocked = true;
        }
        return Reply.ok("解锁成功", view(photo, viewer));
    }

    private Photo photo(Call call, Store.User viewer) {
        Photo photo = store.redpacketPhotos.get(call.required("rpId", "参数错误：rpId"));
        if (photo == null || (photo.senderId != viewer.id && photo.receiverId != viewer.id)) {
            throw new ApiError("照片不存在");
        }
        return photo;
    }

    /** RedpacketPhotoData bean properties as the viewer may see them. */
    private static Map<String, Object> view(Photo photo, Store.User viewer) {
        boolean open = photo.unlocked || viewer.id == photo.senderId;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rpId", photo.rpId);
        data.put("isLock", open ? 1 : 0);
        data.put("photoUrl", open ? photo.photoUrl : photo.mosaicPhotoUrl);
        data.put("mosaicPhotoUrl", photo.mosaicPhotoUrl);
        return data;
    }
}
