package api;

import com.norviza.clubprogram.entiy.BaseData;

import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The server calls of the message send services (UpLoadImgService), which build their own Retrofit
 * over the API base. Paths are relative to .../v1/, as in club.ellazo.ClubApiService.
 */
public interface ApiService {

    /**
     * Records (and charges) a private message sent through the chat SDK: content is its text or
     * media url, easemobContent the message as JSON. A null cardId is left out.
     */
    @POST("pms/pmAndEasemob")
    Observable<BaseData> sendMessage(@Query("userId") String userId,
                                     @Query("token") String token,
                                     @Query("targetUserId") String targetUserId,
                                     @Query("content") String content,
                                     @Query("cardId") String cardId,
                                     @Query("easemobContent") String easemobContent);

    /**
     * Opens a chat relation with the target (a man's first message to a woman). chatOrderType 1
     * answers a chat order, 2 is a plain chat; a null chatTypeId is left out.
     */
    @POST("talks/request")
    Observable<BaseData> requestChat(@Query("userId") String userId,
                                     @Query("token") String token,
                                     @Query("targetUserId") String targetUserId,
                                     @Query("chatOrderType") int chatOrderType,
                                     @Query("chatTypeId") String chatTypeId);

    /** Pays the accost fee for a first message to a user with no relation yet. */
    @POST("pms/accost")
    Observable<BaseData> accost(@Query("userId") String userId,
                                @Query("token") String token,
                                @Query("targetUserId") String targetUserId);

    /**
     * Checks what a group message will say before it goes out: data 1 when the text (or the
     * picture) may be sent, 0 when it is refused as violating.
     */
    @POST("pms/groupSendCheck")
    Observable<BaseData<Integer>> sendGroupMessage(@Query("content") String content,
                                                   @Query("imageUrl") String imageUrl);

    /**
     * Sends one message (easemobContent, the chat message as JSON) to each user of groupIds (ids
     * separated by commas) through the chat service, paid from the sender's diamonds; content is
     * its text or media url.
     */
    @POST("pms/groupSend")
    Observable<BaseData> sendGroupMessageWithCost(@Query("userId") String userId,
                                                  @Query("token") String token,
                                                  @Query("groupIds") String groupIds,
                                                  @Query("easemobContent") String easemobContent,
                                                  @Query("content") String content);
}
