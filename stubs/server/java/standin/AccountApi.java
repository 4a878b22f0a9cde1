// Stand-in backend: accounts (login, SMS codes, register, passwords), profile (sex, avatar, face),
// address, card, and the version check.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Base64;
import java.util.Map;

import standin.StandInServer.Fail;
import standin.StandInServer.Part;
import standin.StandInServer.Req;
import standin.StandInServer.Route;
import standin.Store.Unit;
import standin.Store.User;

import static standin.StandInServer.m;
import static standin.StandInServer.ok;

final class AccountApi {
    private AccountApi() {
    }

    /** CustomerBean as LoginBean.customer carries it. */
    static Map<String, Object> customer(Store s, Req r, User u) {
        Unit unit = s.unit(u.unitId);
        return m("id", u.id, "status", u.status, "nick", u.nick, "mobile", u.mobile, "headPic", r.abs(u.headPic),
                "sex", u.sex, "score", s.score(u), "cardNumber", u.cardNumber, "org_id", unit != null ? unit.orgId : u.orgId,
                "faceId", u.faceId, "loginTime", u.loginTime, "serialNumber", u.serialNumber,
                "createTime", u.createTime, "address", u.address, "username", u.username, "unitId", u.unitId,
                "provinceName", s.region(u.province), "cityName", s.region(u.city), "areaName", s.region(u.area));
    }

    /** BindCarBean: the account's address as the booking form and the card screen read it. */
    static Map<String, Object> addressCard(Store s, User u) {
        Unit unit = s.unit(u.unitId);
        return m("unitId", u.unitId, "unitName", unit == null ? "" : unit.name,
                "province", u.province, "city", u.city, "area", u.area,
                "provinceName", s.region(u.province), "cityName", s.region(u.city), "areaName", s.region(u.area),
                "mobile", u.contactMobile != null ? u.contactMobile : u.mobile,
                "nick", u.contactName != null ? u.contactName : u.nick, "address", u.address);
    }

    static void register(Map<String, Route> routes, Store s) {
        routes.put("appLogin/sendAppCode", r -> {
            String mobile = r.s("mobile");
            String type = r.s("type") == null ? "" : r.s("type").toUpperCase();
            if (mobile == null || !mobile.matches("\\d{11}")) throw new Fail(-1, "请输入正确的手机号");
            boolean known = s.userByMobile(mobile) != null;
            if ((type.equals("LOGIN") || type.equals("RESET")) && !known) throw new Fail(-1, "该手机号未注册");
            if (type.startsWith("REGIST") && known) throw new Fail(-1, "该手机号已注册");
            s.sendCode(mobile);
            return ok("验证码已发送", null);
        });

        routes.put("appLogin/login", r -> {
            String name = r.s("userName");
            User u;
            if (r.s("code") != null && r.s("passWord") == null) {
                u = s.userByMobile(name);
                if (u == null) throw new Fail(-1, "该手机号未注册");
                s.useCode(name, r.s("code"));
            } else {
                u = s.userByName(name);
                if (u == null || r.s("passWord") == null || !r.s("passWord").equals(u.password)) {
                    throw new Fail(-1, "用户名或密码错误");
                }
            }
            String token = s.issueToken(u);
            return ok("登录成功", m("token", token, "customer", customer(s, r, u)));
        });

        routes.put("appLogin/register", r -> {
            String mobile = r.s("mobile"), password = r.s("password"), username = r.s("username");
            if (mobile == null || !mobile.matches("\\d{11}")) throw new Fail(-1, "请输入正确的手机号");
            if (password == null) throw new Fail(-1, "请输入密码");
            if (s.userByMobile(mobile) != null) throw new Fail(-1, "该手机号已注册");
            if (username != null && s.userByName(username) != null) throw new Fail(-1, "用户名已存在");
            s.useCode(mobile, r.s("code"));
            User u = new User();
            u.id = s.newId();
            u.mobile = mobile;
            u.password = password;
            u.username = username != null ? username : mobile;
            u.nick = u.username;
            u.sex = r.i("sex", 0);
            u.familyCode = "FAM" + u.id;
            u.createTime = Store.now();
            s.users.add(u);
            return ok("注册成功", m());
        });

        routes.put("appLogin/resetPassword", r -> {
            User u = s.userByMobile(r.s("mobile"));
            if (u == null) throw new Fail(-1, "该手机号未注册");
            if (r.s("password") == null) throw new Fail(-1, "请输入新密码");
            s.useCode(u.mobile, r.s("code"));
            u.password = r.s("password");
            return ok("密码已重置，请重新登录", m());
        });

        routes.put("appSetUp/updatePassword", r -> {
            User u = s.auth(r, "customerId");
            if (r.s("mobile") == null || !r.s("mobile").equals(u.mobile)) throw new Fail(-1, "手机号与账号不符");
            if (r.s("password") == null) throw new Fail(-1, "请输入新密码");
            s.useCode(u.mobile, r.s("code"));
            u.password = r.s("password");
            return ok("密码修改成功", m());
        });

        routes.put("recoverys/upCustomerSex", r -> {
            User u = s.auth(r, "customerId");
            u.sex = r.i("sex", u.sex);
            return ok("修改成功", m());
        });

        // Avatar upload: multipart "picUrl" file; the app reads data as a JSON string holding picUrl.
        routes.put("recoverys/upCustomerPic", r -> {
            User u = s.auth(r, "customerId");
            if (r.files.isEmpty()) throw new Fail(-1, "没有收到图片");
            u.headPic = ServiceApi.storeImage(s, r.files.get(0));
            return ok("头像上传成功", StandInServer.GSON.toJson(m("picUrl", r.abs(u.headPic))));
        });

        // Face registration: form field "data" = {org_id, unitId, image (base64), mobile}; answers err_code/err_msg.
        routes.put("anBoard/registeredFaceByApp", r -> {
            JsonObject data;
            try {
                data = JsonParser.parseString(r.p.get("data")).getAsJsonObject();
            } catch (Exception e) {
                return m("err_code", "1", "err_msg", "数据格式错误");
            }
            User u = s.userByMobile(data.has("mobile") ? data.get("mobile").getAsString() : null);
            if (u == null) return m("err_code", "1", "err_msg", "用户不存在");
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(data.has("image") ? data.get("image").getAsString() : "");
            } catch (IllegalArgumentException e) {
                image = new byte[0];
            }
            if (image.length == 0) return m("err_code", "1", "err_msg", "未收到人脸照片");
            Part part = new Part();
            part.fileName = "face.jpg";
            part.type = "image/jpeg";
            part.data = image;
            u.faceId = ServiceApi.storeImage(s, part);
            return m("err_code", "0", "err_msg", "人脸采集成功");
        });

        routes.put("recoverys/myAddress", r -> {
            User u = s.auth(r, "customerId");
            Unit unit = s.unit(u.unitId);
            String code = unit == null ? "1" : unit.door ? "2" : "3";
            return ok("成功", m("nick", u.contactName != null ? u.contactName : u.nick, "headPic", r.abs(u.headPic),
                    "mobile", u.contactMobile != null ? u.contactMobile : u.mobile,
                    "province", u.province, "city", u.city, "area", u.area, "address", u.address == null ? "" : u.address,
                    "unitName", unit == null ? null : unit.name, "unitId", unit == null ? null : String.valueOf(unit.id),
                    "code", code, "provinceName", s.region(u.province), "cityName", s.region(u.city),
                    "areaName", s.region(u.area)));
        });

        // The address form sends no token, only the customer id.
        routes.put("recoverys/upUnit", r -> {
            User u = s.user(r.i("customerId", -1));
            if (u == null) throw new Fail(-1, "用户不存在");
            if (r.s("nick") != null) {
                u.nick = r.s("nick");
                u.contactName = r.s("nick");
            }
            if (r.s("mobile") != null) u.contactMobile = r.s("mobile");
            if (r.s("province") != null) u.province = r.s("province");
            if (r.s("city") != null) u.city = r.s("city");
            if (r.s("area") != null) u.area = r.s("area");
            if (r.s("unitName") != null) {
                Unit unit = null;
                for (Unit x : s.units) if (x.name.equals(r.s("unitName"))) unit = x;
                if (unit == null) {
                    unit = new Unit();
                    unit.id = s.newId();
                    unit.name = r.s("unitName");
                    unit.province = u.province;
                    unit.city = u.city;
                    unit.area = u.area;
                    unit.door = true;
                    s.units.add(unit);
                }
                u.unitId = unit.id;
            }
            if (r.s("address") != null) u.address = r.s("address");
            return ok("地址保存成功", m());
        });

        routes.put("recoverys/bespokeGoHome", r -> {
            User u = s.auth(r, "customerId");
            Unit unit = s.unit(u.unitId);
            if (unit == null) throw new Fail(-1, "请先完善地址信息");
            if (!unit.door) throw new Fail(-1, "该小区不支持预约上门业务");
            return ok("成功", addressCard(s, u));
        });

        routes.put("appSetUp/getCard", r -> {
            User u = s.auth(r, "customerId");
            return ok("成功", m("serialNumber", u.serialNumber));
        });

        routes.put("appSetUp/updateCard", r -> {
            User u = s.auth(r, "customerId");
            String serial = r.s("serialNumber");
            if (serial == null || !s.cards.contains(serial)) throw new Fail(-1, "卡号不存在");
            for (User x : s.users) {
                if (x != u && serial.equals(x.serialNumber)) throw new Fail(-1, "该卡已被其他用户绑定");
            }
            u.serialNumber = serial;
            return ok("绑定成功", addressCard(s, u));
        });

        routes.put("engineRegApp/cusSelectVersion", r -> ok("成功", m("versonVo", m(
                "versionCode", s.version.versionCode, "versionName", s.version.versionName,
                "details", s.version.details, "downloadUrl", r.base + "engineRegApp/download/" + s.version.apkName))));
    }
}
