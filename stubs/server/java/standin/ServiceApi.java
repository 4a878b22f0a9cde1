// Stand-in backend: door-to-door bookings, family and bag bindings, event reports, image uploads,
// the four kinds of notices, and the news / activity / knowledge articles.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.StandInServer.Fail;
import standin.StandInServer.Part;
import standin.StandInServer.Req;
import standin.StandInServer.Route;
import standin.Store.Article;
import standin.Store.Bag;
import standin.Store.Booking;
import standin.Store.Notice;
import standin.Store.Record;
import standin.Store.Report;
import standin.Store.User;

import static standin.StandInServer.m;
import static standin.StandInServer.ok;

final class ServiceApi {
    private ServiceApi() {
    }

    /** Keeps an uploaded image and gives back its path under /crra/ (served by StandInServer). */
    static String storeImage(Store s, Part part) {
        String name = part.fileName == null ? "" : part.fileName.toLowerCase();
        String ext = name.endsWith(".png") ? ".png" : name.endsWith(".gif") ? ".gif" : name.endsWith(".webp") ? ".webp" : ".jpg";
        String path = "images/up-" + s.newId() + ext;
        s.images.put(path, part.data);
        s.imageTypes.put(path, ext.equals(".jpg") ? "image/jpeg" : "image/" + ext.substring(1));
        return path;
    }

    static List<String> urls(Req r, List<String> paths) {
        List<String> out = new ArrayList<>();
        if (paths != null) for (String p : paths) out.add(r.abs(p));
        return out;
    }

    /** The image field of a form: URLs joined by commas. */
    static List<String> split(String joined) {
        List<String> out = new ArrayList<>();
        if (joined != null) for (String x : joined.split(",")) if (!Store.blank(x)) out.add(x.trim());
        return out;
    }

    static Booking booking(Store s, User u, int id) {
        for (Booking b : s.bookings) if (b.id == id && b.customerId == u.id && b.isDelete == 0) return b;
        throw new Fail(-1, "订单不存在");
    }

    /** ReBackEntity. */
    static Map<String, Object> bookingRow(Req r, Booking b) {
        List<String> imgs = urls(r, b.imgList);
        return m("id", b.id, "userId", b.customerId, "customer_id", b.customerId, "mobile", b.mobile, "nick", b.nick,
                "address", b.address, "res_name", b.resName, "remark", b.remark, "reserveremark", b.reserveRemark,
                "imgUrl", imgs.isEmpty() ? null : imgs.get(0), "imgList", imgs, "order_state", b.state,
                "orderStateName", Store.bookingStateName(b.state), "create_time", b.createTime,
                "restore", b.restore, "refuse", b.state == 2 || b.state == 3 ? 1 : 0, "refuseName", b.refuseName,
                "goTime", b.goTime, "look_up", 1, "cLookUp", 1, "isDelete", b.isDelete, "total_money", b.totalMoney);
    }

    static Notice notice(List<Notice> list, int id) {
        for (Notice n : list) if (n.id == id) return n;
        throw new Fail(-1, "通知不存在");
    }

    static Record inspected(Store s, User u, int id) {
        for (Record x : s.records) if (x.id == id && x.customerId == u.id && x.statue != 0) return x;
        throw new Fail(-1, "通知不存在");
    }

    static List<Notice> communityOf(Store s, User u) {
        List<Notice> out = new ArrayList<>();
        for (Notice n : Store.newestFirst(s.communityNotices)) if (n.unitId == 0 || n.unitId == u.unitId) out.add(n);
        return out;
    }

    static Article article(List<Article> list, int id) {
        for (Article a : list) if (a.id == id) return a;
        throw new Fail(-1, "内容不存在");
    }

    static Map<String, Object> articleList(Store s, Req r, List<Article> all, boolean activity) {
        s.auth(r, "customerId");
        List<Object> list = new ArrayList<>();
        for (Article a : Store.page(Store.newestFirst(all), r.i("pageNumber", 1))) {
            list.add(m("id", a.id, "title", a.title, "contents", a.summary, "create_time", activity ? a.start : a.time,
                    "pic", r.abs(a.pic)));
        }
        return ok("成功", m("list", list));
    }

    /** BindingFamliyBean. */
    static Map<String, Object> member(Store s, Req r, User x) {
        return m("id", x.id, "typeId", s.typeId(x), "nick", x.nick, "mobile", x.mobile, "headPic", r.abs(x.headPic));
    }

    static User familyTarget(Store s, User u, Req r) {
        User target = s.userByCode(r.s("number"));
        if (target == null) throw new Fail(-1, "无效的二维码");
        if (target == u) throw new Fail(-1, "不能绑定自己");
        if (r.s("passWord") == null || !r.s("passWord").equals(target.password)) throw new Fail(-1, "对方账号密码错误");
        return target;
    }

    static void register(Map<String, Route> routes, Store s) {
        // ---- uploads: multipart, any field name, one or more files; data = the image URLs
        routes.put("uploadPhotos/uploadFileList", r -> {
            if (r.files.isEmpty()) throw new Fail(-1, "没有收到图片");
            List<String> out = new ArrayList<>();
            for (Part p : r.files) out.add(r.abs(storeImage(s, p)));
            return ok("上传成功", out);
        });

        // ---- door-to-door bookings
        routes.put("recoverys/addDoorRecycle", r -> {
            User u = s.auth(r, "customerId");
            if (r.s("res_name") == null) throw new Fail(-1, "请填写回收物品");
            Booking b = new Booking();
            b.id = s.newId();
            b.customerId = u.id;
            b.unitId = r.i("unit_id", u.unitId);
            b.nick = r.s("nick") != null ? r.s("nick") : u.nick;
            b.mobile = r.s("mobile") != null ? r.s("mobile") : u.mobile;
            b.resName = r.s("res_name");
            b.remark = r.s("remark") == null ? "" : r.s("remark");
            b.address = r.s("address") != null ? r.s("address") : s.fullAddress(u);
            b.imgList = split(r.s("img_url"));
            b.adminImgList = new ArrayList<>();
            b.createTime = Store.now();
            b.goTime = "";
            b.reserveRemark = "";
            b.refuseName = "";
            b.resTypeName = b.resName;
            s.bookings.add(b);
            return ok("预约成功，请等待回收员接单", m());
        });

        // status: 1 in progress (waiting, accepted), 2 failed (refused, timed out, cancelled), 3 finished
        routes.put("recoverys/queryHomeRes", r -> {
            User u = s.auth(r, "customerId");
            int status = r.i("status", 1);
            List<Object> list = new ArrayList<>();
            for (Booking b : Store.newestFirst(s.bookings)) {
                if (b.customerId != u.id || b.isDelete == 1) continue;
                int group = b.state <= 1 ? 1 : b.state == 5 ? 3 : 2;
                if (group == status) list.add(bookingRow(r, b));
            }
            return ok("成功", m("list", list));
        });

        routes.put("recoverys/queryHomeResDetails", r -> {
            User u = s.auth(r, "customerId");
            Booking b = booking(s, u, r.i("id", -1));
            List<String> imgs = urls(r, b.imgList);
            return ok("成功", m("id", b.id, "order_state", b.state, "orderStateName", Store.bookingStateName(b.state),
                    "address", b.address, "total_money", b.totalMoney, "res_name", b.resName, "remark", b.remark,
                    "userName", u.username, "content", Store.bookingNoticeText(b), "mobile", b.mobile, "nick", b.nick,
                    "goTime", b.goTime, "create_time", b.createTime, "refuseName", b.refuseName,
                    "restore", String.valueOf(b.restore), "resTypeName", b.resTypeName,
                    "imgUrls", String.join(",", imgs), "reserveremark", b.reserveRemark,
                    "imgUrl", imgs.isEmpty() ? null : imgs.get(0), "imgList", imgs, "imgListUrl", urls(r, b.adminImgList)));
        });

        routes.put("recoverys/cancels", r -> {
            User u = s.auth(r, "customerId");
            Booking b = booking(s, u, r.i("id", -1));
            if (b.state > 1) throw new Fail(-1, "该预约已结束，无法取消");
            b.state = 4;
            b.refuseName = "用户取消";
            return ok("预约已取消", m());
        });

        routes.put("recoverys/deleteOrders", r -> {
            User u = s.auth(r, "customerId");
            Booking b = booking(s, u, r.i("id", -1));
            if (b.state <= 1) throw new Fail(-1, "进行中的预约不能删除");
            b.isDelete = 1;
            return ok("订单已删除", m());
        });

        // ---- family binding; number = the other account's family code (or phone / card number)
        routes.put("binderAccount/bagQr", r -> {
            User u = s.auth(r, "customerId");
            User target = s.userByCode(r.s("number"));
            if (target == null) throw new Fail(-1, "无效的二维码");
            if (target == u) throw new Fail(-1, "不能绑定自己");
            return ok("成功", m("nick", target.nick, "typeId", s.typeId(target)));
        });

        // the scanned account becomes this account's main account
        routes.put("binderAccount/binDingMain", r -> {
            User u = s.auth(r, "customerId");
            if (!s.typeId(u).equals("0")) throw new Fail(-1, "当前账号已在家庭中，不能再绑定主账号");
            User target = familyTarget(s, u, r);
            if (target.mainId != 0) throw new Fail(-1, "对方是子账号，不能作为主账号");
            u.mainId = target.id;
            return ok("绑定成功", null);
        });

        // the scanned account becomes a sub-account of this one
        routes.put("binderAccount/binDingBelongId", r -> {
            User u = s.auth(r, "customerId");
            if (u.mainId != 0) throw new Fail(-1, "子账号不能绑定家庭成员");
            User target = familyTarget(s, u, r);
            if (!s.typeId(target).equals("0")) throw new Fail(-1, "对方已在其他家庭中");
            target.mainId = u.id;
            return ok("绑定成功", null);
        });

        routes.put("binderAccount/listCustomer", r -> {
            User u = s.auth(r, "customerId");
            List<Object> members = new ArrayList<>();
            for (User x : s.family(u)) if (x != u) members.add(member(s, r, x));
            return ok("成功", m("customer", member(s, r, u), "belongId", Store.page(members, r.i("pageNumber", 1))));
        });

        // ---- garbage bags
        routes.put("disposable/getList", r -> {
            User u = s.auth(r, "customerId");
            List<Object> list = new ArrayList<>();
            for (Bag b : Store.newestFirst(s.bags)) {
                if (b.customerId != u.id) continue;
                list.add(m("id", b.id, "qrCode", b.code, "createTime", b.createTime, "orgId", b.orgId,
                        "garbageTypeName", b.garbageTypeName, "customerId", b.customerId));
            }
            return ok("成功", m("list", Store.page(list, r.i("pageNumber", 1))));
        });

        routes.put("disposable/BindingBag", r -> {
            User u = s.auth(r, "customerId");
            String code = r.s("bagNumber");
            for (Bag b : s.bags) {
                if (!b.code.equals(code)) continue;
                if (b.customerId == u.id) throw new Fail(-1, "该垃圾袋已绑定");
                if (b.customerId != 0) throw new Fail(-1, "该垃圾袋已被其他用户绑定");
                b.customerId = u.id;
                b.createTime = Store.now();
                s.bags.remove(b);
                s.bags.add(b);
                return ok("绑定成功", null);
            }
            throw new Fail(-1, "无效的垃圾袋码");
        });

        routes.put("disposable/del", r -> {
            User u = s.auth(r, "customerId");
            int id = r.i("id", -1);
            for (Bag b : s.bags) {
                if (b.id == id && b.customerId == u.id) {
                    b.customerId = 0;
                    b.createTime = null;
                    return ok("解绑成功", null);
                }
            }
            throw new Fail(-1, "未找到该垃圾袋");
        });

        // ---- event reports (the list's customer key is spelled "coutomerId")
        routes.put("appReport/getAppReportList", r -> {
            User u = s.auth(r, "coutomerId");
            List<Object> list = new ArrayList<>();
            for (Report x : Store.newestFirst(s.reports)) {
                if (x.customerId != u.id) continue;
                list.add(m("id", x.id, "customerId", x.customerId, "title", x.title, "content", x.content,
                        "subTime", x.time, "unitId", x.unitId, "status", x.status, "result", x.result,
                        "imgUrlList", urls(r, x.imgList)));
            }
            return ok("成功", m("list", Store.page(list, r.i("pageNumber", 1))));
        });

        routes.put("appReport/add", r -> {
            User u = s.auth(r, "customerId");
            if (r.s("title") == null) throw new Fail(-1, "请输入事件标题");
            if (r.s("content") == null) throw new Fail(-1, "请输入事件内容");
            Report x = new Report();
            x.id = s.newId();
            x.customerId = u.id;
            x.unitId = u.unitId;
            x.title = r.s("title");
            x.content = r.s("content");
            x.time = Store.now();
            x.status = 0;
            x.imgList = split(r.s("imgUrl"));
            s.reports.add(x);
            return ok("提交成功", null);
        });

        // ---- notices
        routes.put("notice/hotMessage", r -> {
            s.auth(r, "customerId");
            if (s.sysNotices.isEmpty()) return ok("成功", null);
            Notice n = s.sysNotices.get(s.sysNotices.size() - 1);
            return ok("成功", m("id", n.id, "type", "1", "title", n.title, "content", n.content, "time", n.time));
        });

        routes.put("notice/sysMessage", r -> {
            User u = s.auth(r, "customerId");
            List<Object> list = new ArrayList<>();
            for (Notice n : Store.page(Store.newestFirst(s.sysNotices), r.i("pageNumber", 1))) {
                list.add(m("id", n.id, "title", n.title, "content", n.content, "create_time", n.time,
                        "cLookUp", s.isRead(u, "sys" + n.id) ? 1 : 0));
            }
            return ok("成功", m("list", list));
        });

        routes.put("notice/sysDetails", r -> {
            User u = s.auth(r, "customerId");
            Notice n = notice(s.sysNotices, r.i("id", -1));
            s.markRead(u, "sys" + n.id);
            return ok("成功", m("id", n.id, "title", n.title, "content", n.content, "create_time", n.time, "cLookUp", 1));
        });

        routes.put("notice/communityMessage", r -> {
            User u = s.auth(r, "customerId");
            List<Object> list = new ArrayList<>();
            for (Notice n : Store.page(communityOf(s, u), r.i("pageNumber", 1))) {
                list.add(m("id", n.id, "title", n.title, "contents", n.content, "start_time", n.start,
                        "end_time", n.end, "cLookUp", s.isRead(u, "com" + n.id) ? 1 : 0));
            }
            return ok("成功", m("list", list));
        });

        routes.put("notice/communityDetails", r -> {
            User u = s.auth(r, "customerId");
            Notice n = notice(communityOf(s, u), r.i("id", -1));
            s.markRead(u, "com" + n.id);
            return ok("成功", m("id", n.id, "title", n.title, "contents", n.content, "create_user_name", n.author,
                    "start_time", n.start, "end_time", n.end));
        });

        routes.put("notice/recoveryMessage", r -> {
            User u = s.auth(r, "customerId");
            List<Object> list = new ArrayList<>();
            List<Booking> mine = new ArrayList<>();
            for (Booking b : Store.newestFirst(s.bookings)) if (b.customerId == u.id && b.isDelete == 0) mine.add(b);
            for (Booking b : Store.page(mine, r.i("pageNumber", 1))) {
                list.add(m("id", b.id, "address", b.address, "create_time", b.createTime, "res_name", b.resName,
                        "orderStateName", Store.bookingStateName(b.state), "goTime", b.goTime,
                        "content", Store.bookingNoticeText(b), "cLookUp", s.isRead(u, "rec" + b.id + ":" + b.state) ? 1 : 0));
            }
            return ok("成功", m("list", list));
        });

        routes.put("notice/recoveryDetails", r -> {
            User u = s.auth(r, "customerId");
            Booking b = booking(s, u, r.i("id", -1));
            s.markRead(u, "rec" + b.id + ":" + b.state);
            List<String> imgs = urls(r, b.imgList);
            return ok("成功", m("id", b.id, "address", b.address, "content", Store.bookingNoticeText(b),
                    "create_time", b.createTime, "res_name", b.resName, "total_money", b.totalMoney,
                    "imgUrls", String.join(",", imgs), "imgUrl", imgs.isEmpty() ? null : imgs.get(0), "cLookUp", 1,
                    "goTime", b.goTime, "orderStateName", Store.bookingStateName(b.state)));
        });

        // inspection feedback: the account's deliveries and pick-ups once inspected
        routes.put("notice/feedbackMessage", r -> {
            User u = s.auth(r, "customerId");
            List<Record> done = new ArrayList<>();
            for (Record x : Store.newestFirst(s.records)) if (x.customerId == u.id && x.statue != 0) done.add(x);
            List<Object> list = new ArrayList<>();
            for (Record x : Store.page(done, r.i("pageNumber", 1))) {
                list.add(m("id", x.id, "gtypetitle", x.title, "title", x.statue == 1 ? "巡检通过" : "巡检未通过",
                        "content", x.content, "inspectTime", x.inspectTime, "cLookUp", s.isRead(u, "fb" + x.id) ? 1 : 0));
            }
            return ok("成功", m("list", list));
        });

        routes.put("notice/feedbackDetails", r -> {
            User u = s.auth(r, "customerId");
            Record x = inspected(s, u, r.i("id", -1));
            s.markRead(u, "fb" + x.id);
            return ok("成功", m("id", x.id, "title", x.statue == 1 ? "巡检通过" : "巡检未通过", "gtypetitle", x.title,
                    "castTime", x.time, "time", x.inspectTime, "checkStatus", String.valueOf(x.statue),
                    "content", x.content, "reason", x.reason, "score", x.score, "weight", x.weight,
                    "imgList", urls(r, x.imgList), "cLookUp", 1));
        });

        // ---- articles
        routes.put("appDiscovery/getNewsList", r -> articleList(s, r, s.news, false));
        routes.put("appDiscovery/getActivityList", r -> articleList(s, r, s.actions, true));
        routes.put("appDiscovery/getKnowledgeList", r -> articleList(s, r, s.knowledge, false));

        routes.put("appDiscovery/getNewsById", r -> {
            s.auth(r, "customerId");
            Article a = article(s.news, r.i("id", -1));
            return ok("成功", m("id", a.id, "title", a.title, "author", a.author, "create_date", a.time,
                    "content", a.content, "pic", r.abs(a.pic)));
        });

        routes.put("appDiscovery/getActivityById", r -> {
            s.auth(r, "customerId");
            Article a = article(s.actions, r.i("id", -1));
            return ok("成功", m("id", a.id, "title", a.title, "contents", a.summary, "content", a.content,
                    "create_user_name", a.author, "start_time", a.start, "end_time", a.end, "address", a.address,
                    "pic", r.abs(a.pic), "img_url", r.abs(a.pic),
                    "partakes", a.partakes == null ? Arrays.asList() : a.partakes));
        });

        routes.put("appDiscovery/getKnowledgeById", r -> {
            s.auth(r, "customerId");
            Article a = article(s.knowledge, r.i("id", -1));
            return ok("成功", m("id", a.id, "title", a.title, "contents", a.summary, "content", a.content,
                    "create_user_name", a.author, "create_time", a.time, "pic", r.abs(a.pic), "img_url", r.abs(a.pic)));
        });
    }
}
