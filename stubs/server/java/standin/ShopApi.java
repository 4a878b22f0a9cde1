// Stand-in backend: points shop (goods, exchange orders, gifts), points and records, nearby
// exchange points, opening a collection box, device faults.
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer.Fail;
import standin.StandInServer.Req;
import standin.StandInServer.Route;
import standin.Store.Booking;
import standin.Store.Box;
import standin.Store.Gift;
import standin.Store.Goods;
import standin.Store.Order;
import standin.Store.Point;
import standin.Store.Record;
import standin.Store.ScoreLog;
import standin.Store.User;

import static standin.StandInServer.m;
import static standin.StandInServer.ok;

final class ShopApi {
    private ShopApi() {
    }

    static final String[] SOURCES = {"全部", "垃圾投递", "积分兑换", "人工巡检", "家庭回收", "商城消费", "上门回收", "积分提现", "取消兑换退还"};

    /** GoodsListBean. */
    static Map<String, Object> goods(Req r, Goods g) {
        return m("goodsId", g.id, "goodsName", g.name, "imgUrl", r.abs(g.imgUrl), "score", String.valueOf(g.score),
                "surplus", String.valueOf(g.surplus), "changeNumber", String.valueOf(g.changeNumber),
                "address", g.address, "gaode", g.gaode, "sellerId", g.sellerId, "orgId", g.orgId);
    }

    static Goods findGoods(Store s, int id) {
        for (Goods g : s.goods) if (g.id == id) return g;
        return null;
    }

    /** ShopDuiHuanDingDanEntiy / DingDanXiangQingEntiy. */
    static Map<String, Object> order(Store s, Req r, Order o) {
        Goods g = findGoods(s, o.goodsId);
        return m("id", o.id, "orderNo", o.orderNo, "exchangeNo", o.exchangeNo, "createTime", o.createTime,
                "exchangeTime", o.exchangeTime, "goodsId", o.goodsId, "goodsName", g == null ? "" : g.name,
                "imgUrl", g == null ? null : r.abs(g.imgUrl), "score", o.score, "deductionScore", o.score,
                "address", g == null ? "" : g.address, "gaode", g == null ? "" : g.gaode, "state", o.state,
                "sellerMobile", g == null ? "" : g.sellerMobile, "sellerUserId", g == null ? 0 : g.sellerId,
                "createUserId", o.customerId);
    }

    static Order findOrder(Store s, User u, int id) {
        for (Order o : s.orders) if (o.id == id && o.customerId == u.id) return o;
        throw new Fail(-1, "订单不存在");
    }

    /** ReBackData: records of one kind, one page, grouped by day. */
    static Map<String, Object> recordPage(List<Map<String, Object>> details, List<String> times, int pageNo) {
        List<Integer> idx = new ArrayList<>();
        for (int k = 0; k < details.size(); k++) idx.add(k);
        Map<String, List<Map<String, Object>>> byDay = new LinkedHashMap<>();
        for (int k : Store.page(idx, pageNo)) {
            String day = times.get(k) == null ? "" : times.get(k).split(" ")[0];
            byDay.computeIfAbsent(day, d -> new ArrayList<>()).add(details.get(k));
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : byDay.entrySet()) {
            list.add(m("time", e.getKey(), "details", e.getValue()));
        }
        return m("count", details.size(), "list", list);
    }

    static Map<String, Object> records(Store s, User u, String kind, int pageNo) {
        List<Map<String, Object>> details = new ArrayList<>();
        List<String> times = new ArrayList<>();
        for (Record x : Store.newestFirst(s.records)) {
            if (x.customerId != u.id || !kind.equals(x.kind)) continue;
            details.add(m("title", x.title, "weight", x.weight + "g", "getScore", x.score, "statue", x.statue,
                    "restore", 1, "sourceId", kind.equals("cast") ? 1 : 3));
            times.add(x.time);
        }
        return recordPage(details, times, pageNo);
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double rad = Math.PI / 180, a = Math.sin((lat2 - lat1) * rad / 2), b = Math.sin((lng2 - lng1) * rad / 2);
        double h = a * a + Math.cos(lat1 * rad) * Math.cos(lat2 * rad) * b * b;
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    static void register(Map<String, Route> routes, Store s) {
        routes.put("notice/hotCommodity", r -> {
            s.auth(r, "customerId");
            List<Object> list = new ArrayList<>();
            List<Goods> all = new ArrayList<>(s.goods);
            all.sort(Comparator.comparingInt((Goods g) -> -g.changeNumber));
            for (Goods g : all) list.add(goods(r, g));
            return ok("成功", list);
        });

        // state: 0 all, 1 most exchanged, 2 most in stock, 3 fewest points
        routes.put("appProductsExchange/ListExchangeGoods", r -> {
            s.auth(r, "customerId");
            List<Goods> all = new ArrayList<>(s.goods);
            int state = r.i("state", 0);
            if (state == 1) all.sort(Comparator.comparingInt((Goods g) -> -g.changeNumber));
            if (state == 2) all.sort(Comparator.comparingInt((Goods g) -> -g.surplus));
            if (state == 3) all.sort(Comparator.comparingInt((Goods g) -> g.score));
            List<Object> list = new ArrayList<>();
            for (Goods g : Store.page(all, r.i("pageNum", 1))) list.add(goods(r, g));
            return ok("成功", m("list", list));
        });

        routes.put("appProductsExchange/addExchangeOrder", r -> {
            User u = s.auth(r, "customerId");
            Goods g = findGoods(s, r.i("goodsId", -1));
            if (g == null) throw new Fail(-1, "商品不存在");
            if (g.surplus <= 0) throw new Fail(-1, "商品库存不足");
            if (s.score(u) < g.score) throw new Fail(-1, "积分不足，无法兑换");
            Order o = new Order();
            o.id = s.newId();
            o.customerId = u.id;
            o.goodsId = g.id;
            o.score = g.score;
            o.state = 0;
            o.createTime = Store.now();
            o.orderNo = "DH" + o.createTime.replaceAll("\\D", "") + o.id;
            o.exchangeNo = s.digits(12);
            s.orders.add(o);
            g.surplus--;
            g.changeNumber++;
            s.addScore(u, 2, -g.score, "兑换" + g.name);
            return ok("兑换成功，请到兑换点出示兑换码", m("orderId", o.id));
        });

        // state: -1 all, 0 waiting to be collected, 1 collected, 2 cancelled
        routes.put("appProductsExchange/appListPageExchangeOrder", r -> {
            User u = s.auth(r, "customerId");
            int state = r.i("state", -1);
            List<Order> mine = new ArrayList<>();
            for (Order o : Store.newestFirst(s.orders)) if (o.customerId == u.id && (state < 0 || o.state == state)) mine.add(o);
            List<Object> list = new ArrayList<>();
            for (Order o : Store.page(mine, r.i("pageNum", 1))) list.add(order(s, r, o));
            return ok("成功", m("list", list));
        });

        routes.put("appProductsExchange/appExchangeOrderDetaile", r -> {
            User u = s.auth(r, "customerId");
            return ok("成功", m("order", order(s, r, findOrder(s, u, r.i("orderId", -1)))));
        });

        routes.put("appProductsExchange/appCancelTheOrder", r -> {
            User u = s.auth(r, "customerId");
            Order o = findOrder(s, u, r.i("orderId", -1));
            if (o.state == 1) throw new Fail(-1, "订单已兑换，无法取消");
            if (o.state == 2) throw new Fail(-1, "订单已取消");
            o.state = 2;
            Goods g = findGoods(s, o.goodsId);
            if (g != null) {
                g.surplus++;
                g.changeNumber--;
            }
            s.addScore(u, 8, o.score, "取消兑换" + (g == null ? "" : g.name));
            return ok("订单已取消，积分已退还", null);
        });

        routes.put("appProductsExchange/appListVendingGoods", r -> {
            s.auth(r, "customerId");
            List<Object> list = new ArrayList<>();
            for (Gift g : Store.page(s.gifts, r.i("pageNum", 1))) {
                list.add(m("id", g.id, "price", g.price, "title", g.title, "img_url", r.abs(g.img)));
            }
            return ok("成功", m("list", list));
        });

        routes.put("appHome/getCustomer", r -> {
            User u = s.auth(r, "customerId");
            int casts = 0;
            for (Record x : s.records) if (x.customerId == u.id && "cast".equals(x.kind)) casts++;
            return ok("成功", m("score", s.score(u), "count", String.valueOf(casts)));
        });

        routes.put("appHome/newGetScore", r -> {
            User u = s.auth(r, "customerId");
            int plus = 0, minus = 0;
            for (ScoreLog l : s.scoreLog) {
                if (l.customerId != u.id) continue;
                if (l.score > 0) plus += l.score;
                else minus -= l.score;
            }
            List<Object> customers = new ArrayList<>();
            customers.add(m("id", 0, "nick", "全部"));
            for (User x : s.family(u)) customers.add(m("id", x.id, "nick", x.nick));
            List<Object> sources = new ArrayList<>();
            for (int k = 0; k < SOURCES.length; k++) sources.add(m("id", String.valueOf(k), "title", SOURCES[k]));
            return ok("成功", m("positiveScore", plus, "negativeScore", minus, "customerCountScore", s.score(u),
                    "customers", customers, "idVOList", sources));
        });

        // user: 0 the whole family, else one member's id; status: 0 all, else a source id
        routes.put("appHome/newGetScoreListDetail", r -> {
            User u = s.auth(r, "customerId");
            int who = r.i("user", 0), source = r.i("status", 0);
            List<User> family = s.family(u);
            List<Map<String, Object>> all = new ArrayList<>();
            for (ScoreLog l : Store.newestFirst(s.scoreLog)) {
                User owner = s.user(l.customerId);
                if (owner == null || !family.contains(owner) || (who != 0 && who != owner.id)) continue;
                if (source != 0 && source != l.sourceId) continue;
                all.add(m("name", owner.nick, "title", l.title, "weight", l.weight, "getScore", l.score,
                        "date", l.date, "sourceId", l.sourceId));
            }
            return ok("成功", Store.page(all, r.i("pageNum", 1)));
        });

        routes.put("appHome/getScoreListDetail", r -> {
            User u = s.auth(r, "customerId");
            int plus = 0, minus = 0;
            Map<String, List<Object>> byDay = new LinkedHashMap<>();
            List<ScoreLog> mine = new ArrayList<>();
            for (ScoreLog l : Store.newestFirst(s.scoreLog)) {
                if (l.customerId != u.id) continue;
                mine.add(l);
                if (l.score > 0) plus += l.score;
                else minus -= l.score;
            }
            for (ScoreLog l : Store.page(mine, r.i("pageNum", 1))) {
                byDay.computeIfAbsent(l.date.split(" ")[0], d -> new ArrayList<>())
                        .add(m("sourceId", l.sourceId, "getScore", String.valueOf(l.score), "title", l.title));
            }
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, List<Object>> e : byDay.entrySet()) list.add(m("time", e.getKey(), "details", e.getValue()));
            return ok("成功", m("positiveScore", String.valueOf(plus), "negativeScore", String.valueOf(minus),
                    "customerCountScore", String.valueOf(s.score(u)), "list", list));
        });

        routes.put("appHome/getCastListDetail", r -> ok("成功", records(s, s.auth(r, "customerId"), "cast", r.i("pageNum", 1))));
        routes.put("appHome/listSweepDetail", r -> ok("成功", records(s, s.auth(r, "customerId"), "sweep", r.i("pageNum", 1))));
        routes.put("appHome/doorRecoveryDetailList", r -> {
            User u = s.auth(r, "customerId");
            List<Map<String, Object>> details = new ArrayList<>();
            List<String> times = new ArrayList<>();
            for (Booking b : Store.newestFirst(s.bookings)) {
                if (b.customerId != u.id || b.isDelete == 1) continue;
                details.add(m("title", b.resName, "weight", "", "getScore", b.totalMoney, "statue", b.state,
                        "restore", b.restore, "sourceId", 6));
                times.add(b.createTime);
            }
            return ok("成功", recordPage(details, times, r.i("pageNum", 1)));
        });

        // point = "lng,lat"; type 1 exchange machines, 2 shops, other values both; nearest first
        routes.put("appNear/nearExchange", r -> {
            s.auth(r, "customerId");
            double lng = Double.NaN, lat = Double.NaN;
            try {
                String[] ll = r.s("point").split(",");
                lng = Double.parseDouble(ll[0].trim());
                lat = Double.parseDouble(ll[1].trim());
            } catch (Exception ignored) {
            }
            int type = r.i("type", 0);
            List<Map<String, Object>> all = new ArrayList<>();
            for (Point p : s.points) {
                if ((type == 1 || type == 2) && p.type != type) continue;
                Integer d = Double.isNaN(lat) ? null : (int) Math.round(distance(lat, lng, p.lat, p.lng));
                all.add(m("title", p.title, "address", p.address, "type", p.type, "distance", d,
                        "gaode", p.lng + "," + p.lat));
            }
            all.sort(Comparator.comparingInt(x -> x.get("distance") == null ? 0 : (Integer) x.get("distance")));
            return ok("成功", m("list", Store.page(all, r.i("pageNum", 1))));
        });

        routes.put("appOpenDoor/chatQrCode", r -> {
            s.auth(r, "customerId");
            String code = r.s("qrcode");
            for (Box b : s.boxes) {
                // Only looks the code up in the seeded box list: a match answers that the door is
                // open, but no device is contacted.
                if (b.no.equals(code)) return ok(b.name + "已开门，请投放垃圾", null);
            }
            return m("errcode", -1, "errmsg", "无效的设备二维码");
        });

        routes.put("center/information/queryFault", r -> {
            List<JsonObject> all = new ArrayList<>();
            String who = r.s("u");
            for (JsonObject f : s.faults) {
                if (who == null || !f.has("u") || who.equals(f.get("u").getAsString())) all.add(f);
            }
            return ok("成功", m("logwarn", Store.page(all, r.i("pageSize", 1))));
        });
    }
}
