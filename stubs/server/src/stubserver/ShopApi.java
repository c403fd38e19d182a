// Part of the stand-in backend (stubs/server): the shop and the billing flow the app runs around a
// store purchase: pre-order -> order upload (the store's transaction id) -> pay-result query (the
// purchase token as receipt). Orders are kept, and currency is credited only when the pay result of
// an uploaded order is confirmed, once per order.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ShopApi {
    private final State state;

    ShopApi(State state) {
        this.state = state;
    }

    void register(StubServer server) {
        server.route("GET", "api/v2/app/shop/goods/{gid}", this::goodsDetail);
        server.route("GET", "api/v2/app/shop/{shop_type}/goods", this::goods);
        server.route("POST", "api/v2/app/shop/pre/order", this::preOrder);
        server.route("POST", "api/v2/app/shop/order/v2", this::uploadOrder);
        server.route("POST", "api/v2/app/pay/inapp/notify/v2/20", this::payResult);
    }

    /** The goods of a shop type; with a scene only goods made for it; goods bought up to their limit are gone. */
    private Object goods(Call call) {
        State.Account account = state.optionalAccount(call);
        int shopType = call.paramInt(0);
        Integer scene = call.queryInt("scene");
        List<Object> list = new ArrayList<>();
        for (Data.Goods goods : state.data.goods) {
            if (goods.shop_type != shopType) continue;
            if (scene != null && (goods.scenes == null || !goods.scenes.contains(scene))) continue;
            if (soldOut(account, goods)) continue;
            list.add(detail(goods, account));
        }
        return StubServer.obj("shop_goods", StubServer.obj("shop_goods_list", list, "shop_goods_pay_cfg", state.data.payCfg));
    }

    private Object goodsDetail(Call call) {
        State.Account account = state.optionalAccount(call);
        Data.Goods goods = state.data.goodsByGid(call.param(0));
        if (goods == null) throw new ApiError(404, "No such goods");
        return detail(goods, account);
    }

    private Object preOrder(Call call) {
        State.Account account = state.requireAccount(call);
        Data.Goods goods = goodsOf(call.requireBodyString("product_id"));
        if (soldOut(account, goods)) throw new ApiError(400, "This package can not be bought again");
        State.PreOrder preOrder = new State.PreOrder();
        preOrder.id = "PRE" + account.uid + "-" + (account.preOrders.size() + 1);
        preOrder.productId = goods.product_id;
        account.preOrders.add(preOrder);
        Integer payType = call.bodyInt("pay_type");
        return StubServer.obj("pre_order_id", preOrder.id, "product_id", goods.product_id, "pay_type", payType);
    }

    private Object uploadOrder(Call call) {
        State.Account account = state.requireAccount(call);
        Data.Goods goods = goodsOf(call.requireBodyString("product_id"));
        String transactionId = call.requireBodyString("transaction_id");
        State.Order order = null;
        for (State.Order known : state.orders.values()) {
            if (known.transactionId.equals(transactionId)) order = known;
        }
        if (order != null && !order.uid.equals(account.uid)) throw new ApiError(400, "The transaction belongs to another account");
        if (order != null && order.goods != goods) throw new ApiError(400, "The transaction was made for another product");
        if (order == null) {
            order = new State.Order();
            order.orderId = "ORD" + String.format("%06d", state.nextOrder++);
            order.uid = account.uid;
            order.goods = goods;
            order.transactionId = transactionId;
            for (State.PreOrder preOrder : account.preOrders) {
                if (!preOrder.used && preOrder.productId.equals(goods.product_id)) {
                    preOrder.used = true;
                    order.preOrderId = preOrder.id;
                    break;
                }
            }
            state.orders.put(order.orderId, order);
        }
        return StubServer.obj(
                "credential", StubServer.obj("payId", order.orderId),
                "order_id", order.orderId,
                "product_id", goods.product_id,
                "transaction_id", transactionId);
    }

    /** Confirms an uploaded order and credits its goods; a second query of a paid order credits nothing. */
    private Object payResult(Call call) {
        State.Account account = state.requireAccount(call);
        State.Order order = state.orders.get(call.requireBodyString("oid"));
        if (order == null || !order.uid.equals(account.uid)) throw new ApiError(404, "No such order");
        if (!order.transactionId.equals(call.bodyString("transaction_id")) || !order.goods.product_id.equals(call.bodyString("product_id"))) {
            throw new ApiError(400, "The pay result does not match the order");
        }
        call.requireBodyString("receipt");
        List<Object> credited = new ArrayList<>();
        if (!order.paid) {
            Data.Goods goods = order.goods;
            int quantity = goods.activity_amount > 0 ? goods.activity_amount : goods.amount;
            if (firstDouble(account, goods)) quantity *= 2;
            state.addCurrency(account, goods.goods_prop_type, goods.goods_prop_id, quantity);
            credited.add(StubServer.obj("prop_type", goods.goods_prop_type, "prop_id", goods.goods_prop_id, "num", quantity));
            for (Data.Reward reward : goods.present_props) {
                state.grant(account, reward);
                credited.add(StubServer.obj("prop_type", reward.prop_type, "prop_id", reward.prop_id, "num", reward.num));
            }
            account.bought.merge(goods.gid, 1, Integer::sum);
            order.paid = true;
        }
        return StubServer.obj("order_id", order.orderId, "state", "paid", "credited", credited);
    }

    private Data.Goods goodsOf(String productId) {
        Data.Goods goods = state.data.goodsByProduct(productId);
        if (goods == null) throw new ApiError(404, "No goods for product " + productId);
        return goods;
    }

    private static boolean soldOut(State.Account account, Data.Goods goods) {
        return account != null && goods.limit != null && account.bought.getOrDefault(goods.gid, 0) >= goods.limit;
    }

    private static boolean firstDouble(State.Account account, Data.Goods goods) {
        return goods.first_purchase_double && (account == null || account.bought.getOrDefault(goods.gid, 0) == 0);
    }

    /** A festival runs festival_days from the account's registration (from the server's start without one). */
    private Map<String, Object> detail(Data.Goods goods, State.Account account) {
        Long festivalStart = null;
        Long festivalEnd = null;
        if (goods.festival_days > 0) {
            festivalStart = account == null ? state.startTime : account.registerTime;
            festivalEnd = festivalStart + goods.festival_days * 86_400_000L;
        }
        List<Object> presents = new ArrayList<>();
        for (Data.Reward reward : goods.present_props) {
            Data.Prop prop = state.data.prop(reward.prop_type, reward.prop_id);
            presents.add(StubServer.obj(
                    "prop_id", prop.prop_id,
                    "prop_type", prop.prop_type,
                    "prop_sub_type", prop.prop_sub_type,
                    "prop_name", prop.prop_name,
                    "prop_type_name", prop.prop_type_name,
                    "unit_name", prop.unit_name,
                    "icon", state.propIcon(prop),
                    "number", reward.num,
                    "add_type", 0));
        }
        return StubServer.obj(
                "activity_amount", goods.activity_amount,
                "activity_rate", goods.activity_rate,
                "amount", goods.amount,
                "can_free_recharge", false,
                "can_participate_first_purchase_double", firstDouble(account, goods),
                "festival", goods.festival,
                "festival_icon", goods.festival_color == null ? null : state.image("festival-" + goods.gid, 64, 64, goods.festival_color),
                "festival_start_time", festivalStart,
                "festival_end_time", festivalEnd,
                "gid", goods.gid,
                "desc", goods.desc,
                "goods_prop_id", goods.goods_prop_id,
                "goods_prop_type", goods.goods_prop_type,
                "icon", state.image("goods-" + goods.gid, 160, 160, goods.color),
                "name", goods.name,
                "product_id", goods.product_id,
                "present_prop_list", presents,
                "price", goods.price);
    }
}
