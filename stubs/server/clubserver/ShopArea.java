// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop: commodities and their SKUs, the user's delivery addresses, and shop orders paid in
 * diamonds. A commodity bought for oneself waits to be shipped (20); one given to another user
 * waits for the receiver (10), who refuses it (11, the diamonds go back) or gives it an address
 * (20). Shipped (30) by the operators, it is received (100) when the receiver confirms.
 */
public class ShopArea implements Area {

    private static final int PAGE_SIZE = 10;
    private static final String GIFT_RED_POINT = "giver_shop_order:no_read";

    private Store store;
    private Ledger ledger;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        this.ledger = store.ledger;
        router.get("shopProduct/getProductListByPage", this::products);
        router.get("shopProduct/getProductDetail", this::productDetail);
        router.get("shopUserAddress/getUserAddressList", call -> Reply.ok(addresses(call.user())));
        router.get("shopUserAddress/getOrderAddress", this::orderAddress);
        router.post("shopUserAddress/addUserAddress", call -> saveAddress(call, null));
        router.post("shopUserAddress/updateUserAddress", call -> saveAddress(call, ownAddress(call.user(), call.lng("shopUserAddressId", 0))));
        router.post("shopUserAddress/deleteUserAddress", this::deleteAddress);
        router.post("shopOrder/submitShopOrder", this::submitOrder);
        router.get("shopOrder/getOrderList", this::orderList);
        router.get("shopOrder/getOrderDetail", call -> Reply.ok(orderDetail(visibleOrder(call))));
        router.post("shopOrder/updateOrderStatus", this::updateStatus);
        router.post("shopOrder/orderAddReceiverAddress", this::giveAddress);
        router.get("shopOrder/getOrderCourier", this::courier);
    }

    // ---------------------------------------------------------------- commodities

    private Object products(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Ledger.Product p : ledger.products) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("shopProductId", p.id);
            bean.put("productName", p.name);
            bean.put("mainImageUrl", p.mainImage());
            bean.put("saleDiamond", String.valueOf(p.minPrice()));
            list.add(bean);
        }
        return Reply.ok(Ledger.page(list, call.integer("page", 1), PAGE_SIZE));
    }

    private Object productDetail(Call call) {
        Ledger.Product p = ledger.product(call.lng("shopProductId", 0));
        if (p == null) {
            throw new ApiError("商品不存在");
        }
        List<Map<String, Object>> skus = new ArrayList<>();
        for (Ledger.Sku sku : p.skus) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("shopProductSkuId", sku.id);
            bean.put("skuName", sku.name);
            bean.put("skuImageUrl", sku.image);
            bean.put("saleDiamond", sku.saleDiamond);
            bean.put("carriageDiamond", sku.carriageDiamond);
            bean.put("stockNumber", sku.stock);
            skus.add(bean);
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("productName", p.name);
        detail.put("scrollImageUrlList", p.scrollImages);
        detail.put("detailImageUrlList", p.detailImages);
        detail.put("skuList", skus);
        return Reply.ok(detail);
    }

    // ---------------------------------------------------------------- addresses

    static Map<String, Object> addressBean(Ledger.Address a) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("shopUserAddressId", a.id);
        bean.put("province", a.province);
        bean.put("city", a.city);
        bean.put("area", a.area);
        bean.put("street", a.street);
        bean.put("detailAddress", a.detailAddress);
        bean.put("receiverName", a.receiverName);
        bean.put("receiverMobile", a.receiverMobile);
        bean.put("isDefault", a.isDefault);
        return bean;
    }

    /** The user's addresses, the default one first. */
    private List<Map<String, Object>> addresses(Store.User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Ledger.Address a : ledger.account(user.id).addresses) {
            if (a.isDefault == 1) {
                list.add(0, addressBean(a));
            } else {
                list.add(addressBean(a));
            }
        }
        return list;
    }

    /** GET shopUserAddress/getOrderAddress: the address an order goes to by default (null when the user has none). */
    private Object orderAddress(Call call) {
        List<Ledger.Address> all = ledger.account(call.user().id).addresses;
        Ledger.Address chosen = null;
        for (Ledger.Address a : all) {
            if (a.isDefault == 1) {
                chosen = a;
            }
        }
        if (chosen == null && !all.isEmpty()) {
            chosen = all.get(all.size() - 1);
        }
        return Reply.ok(chosen == null ? null : addressBean(chosen));
    }

    private Ledger.Address ownAddress(Store.User user, long id) {
        for (Ledger.Address a : ledger.account(user.id).addresses) {
            if (a.id == id) {
                return a;
            }
        }
        throw new ApiError("地址不存在");
    }

    /** Adds an address (address null) or changes one; every field is required and the mobile checked. */
    private Object saveAddress(Call call, Ledger.Address existing) {
        Store.User user = call.user();
        String province = call.required("province", "请选择地区");
        String city = call.required("city", "请选择地区");
        String area = call.required("area", "请选择地区");
        String detail = call.required("detailAddress", "请填写详细地址");
        String name = call.required("receiverName", "请填写收货人");
        String mobile = call.required("receiverMobile", "请填写手机号");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError("请输入正确的手机号");
        }
        Ledger.Address a = existing == null ? ledger.newAddress(user) : existing;
        a.province = province;
        a.city = city;
        a.area = area;
        a.street = call.str("street") == null ? "" : call.str("street");
        a.detailAddress = detail;
        a.receiverName = name;
        a.receiverMobile = mobile;
        List<Ledger.Address> all = ledger.account(user.id).addresses;
        a.isDefault = call.integer("isDefault", 0) == 1 || all.size() == 1 ? 1 : 0;
        if (a.isDefault == 1) {
            for (Ledger.Address other : all) {
                if (other != a) {
                    other.isDefault = 0;
                }
            }
        }
        return Reply.ok(existing == null ? "添加成功" : "修改成功", addressBean(a));
    }

    private Object deleteAddress(Call call) {
        Store.User user = call.user();
        Ledger.Address a = ownAddress(user, call.lng("shopUserAddressId", 0));
        List<Ledger.Address> all = ledger.account(user.id).addresses;
        all.remove(a);
        if (a.isDefault == 1 && !all.isEmpty()) {
            all.get(0).isDefault = 1;
        }
        return Reply.ok("删除成功", null);
    }

    // ---------------------------------------------------------------- orders

    /**
     * POST shopOrder/submitShopOrder: orderType 1 buys for oneself, to one of one's addresses;
     * orderType 2 gives the commodity to targetUserId, who gives the address later. At most 10
     * pieces; paid in diamonds (the price of the pieces and the carriage) at once.
     */
    private Object submitOrder(Call call) {
        Store.User buyer = call.user();
        int orderType = call.integer("orderType", 1);
        Ledger.Sku sku = ledger.sku(call.lng("shopProductSkuId", 0));
        if (sku == null) {
            throw new ApiError("商品规格不存在");
        }
        int number = call.integer("productNumber", 1);
        if (number < 1 || number > 10) {
            throw new ApiError("单笔订单最多限制10单");
        }
        if (sku.stock < number) {
            throw new ApiError("暂无库存");
        }
        Store.User receiver = buyer;
        Ledger.Address address = null;
        if (orderType == 2) {
            receiver = store.user(call.lng("targetUserId", 0));
            if (receiver == null || receiver == buyer) {
                throw new ApiError("请选择赠送的好友");
            }
        } else {
            address = ownAddress(buyer, call.lng("shopUserAddressId", 0));
        }
        Ledger.Order order = place(store, orderType, buyer, receiver, sku, number, address);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("shopOrderId", order.id);
        result.put("orderNo", order.orderNo);
        return Reply.ok("支付成功", result);
    }

    /**
     * GET shopOrder/getOrderList: orderType 0 the user's own orders (bought, or given to the user
     * and accepted), orderType 2 the commodities given to the user, newest first.
     */
    private Object orderList(Call call) {
        Store.User user = call.user();
        int orderType = call.integer("orderType", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Ledger.Order o : ledger.orders) {
            if (o.receiverId != user.id) {
                continue;
            }
            boolean given = o.orderType == 2;
            if (orderType == 2 ? given : (!given || o.status >= Ledger.ORDER_TO_SHIP)) {
                list.add(orderBean(o));
            }
        }
        if (orderType == 2) {
            user.redPoints.put(GIFT_RED_POINT, 0);
        }
        return Reply.ok(Ledger.page(list, call.integer("page", 1), PAGE_SIZE));
    }

    private Map<String, Object> orderBean(Ledger.Order o) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("shopOrderId", o.id);
        bean.put("orderNo", o.orderNo);
        bean.put("orderStatus", o.status);
        bean.put("shopProductName", o.sku.product.name);
        bean.put("shopProductImageUrl", o.sku.product.mainImage());
        bean.put("skuName", o.sku.name);
        bean.put("productNumber", o.number);
        bean.put("orderDiamond", String.valueOf(o.orderDiamond()));
        bean.put("gmtCreate", Ledger.time(o.created));
        bean.put("giverName", o.orderType == 2 ? store.user(o.buyerId).nickname() : "");
        bean.put("courierCompanyName", o.courierCompanyName);
        bean.put("courierNumber", o.courierNumber);
        bean.put("receiverMobile", o.address == null ? "" : o.address.receiverMobile);
        return bean;
    }

    /** ReceivedOrderBean: the order with its address, amounts and state. */
    private Map<String, Object> orderDetail(Ledger.Order o) {
        Map<String, Object> bean = orderBean(o);
        bean.put("payDiamond", String.valueOf(o.payDiamond()));
        bean.put("carriageDiamond", String.valueOf(o.sku.carriageDiamond));
        Ledger.Address a = o.address;
        bean.put("shopUserAddressId", a == null ? 0 : a.id);
        bean.put("provinceCityDistrict", a == null ? "" : a.province + a.city + a.area + a.street);
        bean.put("receiverDetailAddress", a == null ? "" : a.detailAddress);
        bean.put("receiverName", a == null ? "" : a.receiverName);
        bean.put("addressIsDefault", a == null ? 0 : a.isDefault);
        return bean;
    }

    /** An order the user bought or received; others are not shown to them. */
    private Ledger.Order visibleOrder(Call call) {
        Store.User user = call.user();
        Ledger.Order o = ledger.order(call.lng("shopOrderId", 0));
        if (o == null || (o.receiverId != user.id && o.buyerId != user.id)) {
            throw new ApiError("订单不存在");
        }
        return o;
    }

    /** POST shopOrder/updateOrderStatus: the receiver confirms receipt (100), refuses (11) or accepts (20) a gift. */
    private Object updateStatus(Call call) {
        Store.User user = call.user();
        Ledger.Order o = visibleOrder(call);
        if (o.receiverId != user.id) {
            throw new ApiError("无权操作该订单");
        }
        String status = call.required("orderStatus", "缺少订单状态");
        switch (status) {
            case "100":
                if (o.status != Ledger.ORDER_SHIPPED) {
                    throw new ApiError("订单尚未发货");
                }
                o.status = Ledger.ORDER_RECEIVED;
                ledger.logistics(o, "已签收");
                return Reply.ok("确认收货成功", null);
            case "11":
                if (o.status != Ledger.ORDER_WAITING_RECEIVER) {
                    throw new ApiError("订单状态已变更");
                }
                o.status = Ledger.ORDER_REFUSED;
                o.sku.stock += o.number;
                ledger.refund(store.user(o.buyerId), o.payDiamond(), "赠送的商品【" + o.sku.product.name + "】被拒绝，退回");
                return Reply.ok("已拒绝", null);
            case "20":
                if (o.status != Ledger.ORDER_WAITING_RECEIVER) {
                    throw new ApiError("订单状态已变更");
                }
                if (o.address == null) {
                    throw new ApiError("请先选择收货地址");
                }
                o.status = Ledger.ORDER_TO_SHIP;
                return Reply.ok("已接受", null);
            default:
                throw new ApiError("订单状态错误");
        }
    }

    /** POST shopOrder/orderAddReceiverAddress: the receiver of a gift gives it an address and so accepts it. */
    private Object giveAddress(Call call) {
        Store.User user = call.user();
        Ledger.Order o = visibleOrder(call);
        if (o.receiverId != user.id || o.orderType != 2) {
            throw new ApiError("无权操作该订单");
        }
        if (o.status != Ledger.ORDER_WAITING_RECEIVER) {
            throw new ApiError("订单状态已变更");
        }
        o.address = ownAddress(user, call.lng("shopUserAddressId", 0)).copy();
        o.status = Ledger.ORDER_TO_SHIP;
        return Reply.ok("已接受", null);
    }

    /** GET shopOrder/getOrderCourier: the logistics of the shipment with that number and receiver mobile. */
    private Object courier(Call call) {
        Store.User user = call.user();
        String number = call.required("courierNumber", "暂无物流信息");
        for (Ledger.Order o : ledger.orders) {
            if (number.equals(o.courierNumber) && (o.receiverId == user.id || o.buyerId == user.id)) {
                String mobile = call.str("receiverMobile");
                if (mobile != null && !mobile.isEmpty() && o.address != null && !mobile.equals(o.address.receiverMobile)) {
                    continue;
                }
                List<Map<String, Object>> steps = new ArrayList<>();
                for (String[] step : o.logistics) {
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("time", step[0]);
                    bean.put("context", step[1]);
                    steps.add(bean);
                }
                Map<String, Object> courier = new LinkedHashMap<>();
                courier.put("courierCompanyName", o.courierCompanyName);
                courier.put("courierNumber", o.courierNumber);
                courier.put("logistList", steps);
                return Reply.ok(courier);
            }
        }
        throw new ApiError("暂无物流信息");
    }

    /**
     * Pays for and places an order: for oneself to the address (waiting to be shipped), or given
     * to the receiver (waiting for them, who is told by a red point).
     */
    public static Ledger.Order place(Store store, int orderType, Store.User buyer, Store.User receiver, Ledger.Sku sku,
                                     int number, Ledger.Address address) {
        Ledger ledger = store.ledger;
        long pay = (long) sku.saleDiamond * number + sku.carriageDiamond;
        ledger.pay(buyer, pay, (orderType == 2 ? "赠送商品【" : "购买商品【") + sku.product.name + "】");
        sku.stock -= number;
        Ledger.Order order = ledger.newOrder(orderType, buyer, receiver, sku, number);
        if (orderType == 2) {
            order.status = Ledger.ORDER_WAITING_RECEIVER;
            store.addRedPoint(receiver, GIFT_RED_POINT, 1);
        } else {
            order.status = Ledger.ORDER_TO_SHIP;
            order.address = address.copy();
        }
        return order;
    }
}
