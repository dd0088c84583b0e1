/*
 * Keeps all accounts in in-memory lists and maps that the request handlers share. loginData issues
 * a fresh token mapped to the user's uid, and signedIn follows a Token header back through that
 * map to the user, refusing with 401 otherwise. Verification codes are stored per phone and type
 * under "phone|type", checked for equality and age, and removed on the first match, so each code
 * works once. Outside sign-ins are stored as "kind:id" strings on a user, who is created on first
 * use, and bindPhone can move them to the account that already owns the phone.
 */
package server;

import com.rendavio.network.encrypt.AesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import static server.ApiServer.ok;
import static server.ApiServer.reply;

/**
 * STAND-IN part of {@link ApiServer}: users, password checks, tokens, verification codes, WeChat/QQ
 * identities and avatars. Passwords arrive as AesUtils ciphertext and are checked by decrypting
 * them; codes are sent out as AesUtils.encryptData(code).
 */
public class Accounts {
    /** A code is good for this long after it was sent (the app gives up after 170 s). */
    static final long CODE_LIFETIME_MS = 5 * 60 * 1000;

    public static class User {
        public String uid;
        public String phone;
        public String passwd;
        public String avatarName;
        public final Map<String, String> profile = new LinkedHashMap<>();
        public final Set<String> identities = new HashSet<>();
    }

    private final List<User> users = new ArrayList<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Set<String> qqStates = new HashSet<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private final Random random = new Random();
    private int nextUid = 10001;

    public List<User> users() {
        return new ArrayList<>(users);
    }

    /** The user the request's Token header stands for; a missing or unknown Token answers 401. */
    User signedIn(ApiServer.Request r) {
        String uid = r.token == null ? null : tokens.get(r.token);
        User user = uid == null ? null : byUid(uid);
        if (user == null) {
            throw new ApiServer.Refusal(401, "token is missing or unknown");
        }
        return user;
    }

    public User byUid(String uid) {
        for (User user : users) {
            if (user.uid.equals(uid)) {
                return user;
            }
        }
        return null;
    }

    User byPhone(String phone) {
        for (User user : users) {
            if (phone != null && phone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    private User newUser() {
        User user = new User();
        user.uid = String.valueOf(nextUid++);
        users.add(user);
        return user;
    }

    private Map<String, Object> loginData(User user, String bindKey) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.uid);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        data.put("mobile", user.phone);
        data.put("uid", user.uid);
        if (bindKey != null) {
            data.put(bindKey, user.phone == null ? 0 : 1);
        }
        return ok("data", data);
    }

    private static String plain(String cipherText) {
        try {
            return AesUtils.decryptData(cipherText);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Checks and uses up the code last sent to phone for type. */
    private boolean takeCode(String phone, String type, String code) {
        String[] sent = codes.get(phone + "|" + type);
        if (sent == null || code == null || !sent[0].equals(code)
                || System.currentTimeMillis() - Long.parseLong(sent[1]) > CODE_LIFETIME_MS) {
            return false;
        }
        codes.remove(phone + "|" + type);
        return true;
    }

    Map<String, Object> verifyCode(ApiServer.Request r) {
        String phone = r.get("phone");
        String type = r.get("type");
        if (phone == null || type == null) {
            return reply(400, "phone and type are required");
        }
        if (type.equals("register") && byPhone(phone) != null) {
            return reply(400, "this phone is already registered");
        }
        if (type.equals("resetpasswd") && byPhone(phone) == null) {
            return reply(404, "no user with this phone");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "|" + type, new String[]{code, String.valueOf(System.currentTimeMillis())});
        return ok("data", AesUtils.encryptData(code));
    }

    Map<String, Object> register(ApiServer.Request r) {
        String phone = r.get("phone");
        if (phone == null || plain(r.get("passwd")) == null) {
            return reply(400, "phone and password are required");
        }
        if (byPhone(phone) != null) {
            return reply(400, "this phone is already registered");
        }
        if (!takeCode(phone, "register", r.get("code"))) {
            return reply(400, "wrong or expired verification code");
        }
        User user = newUser();
        user.phone = phone;
        user.passwd = r.get("passwd");
        return ok();
    }

    Map<String, Object> login(ApiServer.Request r) {
        User user = byPhone(r.get("phone"));
        if (user == null) {
            return reply(404, "no user with this phone");
        }
        String given = plain(r.get("passwd"));
        if (given == null || user.passwd == null || !given.equals(plain(user.passwd))) {
            return reply(400, "wrong password");
        }
        return loginData(user, null);
    }

    Map<String, Object> resetPassword(ApiServer.Request r) {
        User user = byPhone(r.get("phone"));
        if (user == null) {
            return reply(404, "no user with this phone");
        }
        if (plain(r.get("passwd")) == null) {
            return reply(400, "password is required");
        }
        if (!takeCode(user.phone, "resetpasswd", r.get("code"))) {
            return reply(400, "wrong or expired verification code");
        }
        user.passwd = r.get("passwd");
        return ok();
    }

    Map<String, Object> modifyPassword(ApiServer.Request r) {
        User user = signedIn(r);
        String old = plain(r.get("oldpasswd"));
        if (old == null || user.passwd == null || !old.equals(plain(user.passwd))) {
            return reply(400, "wrong password");
        }
        if (plain(r.get("newpasswd")) == null) {
            return reply(400, "new password is required");
        }
        user.passwd = r.get("newpasswd");
        return ok();
    }

    Map<String, Object> qqState() {
        String state = UUID.randomUUID().toString();
        qqStates.add(state);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("state", state);
        return ok("data", data);
    }

    Map<String, Object> qqLogin(ApiServer.Request r) {
        if (!qqStates.remove(String.valueOf(r.get("state")))) {
            return reply(400, "unknown state");
        }
        return externalLogin(r, "qq", r.get("openid"));
    }

    /**
     * WeChat/QQ sign-in: the code or openid is the outside identity; the user linked to it is found
     * or made, and x_bind_phone says whether a phone is bound to it yet.
     */
    Map<String, Object> externalLogin(ApiServer.Request r, String kind, String id) {
        if (id == null) {
            return reply(400, "identity is required");
        }
        String identity = kind + ":" + id;
        User found = null;
        for (User user : users) {
            if (user.identities.contains(identity)) {
                found = user;
            }
        }
        if (found == null) {
            found = newUser();
            found.identities.add(identity);
        }
        return loginData(found, kind + "_bind_phone");
    }

    /**
     * Binds a phone to the signed-in outside identity. When the phone already has an account, the
     * identity moves to that account and the reply is its login.
     */
    Map<String, Object> bindPhone(ApiServer.Request r, String kind, String codeType) {
        User user = signedIn(r);
        String phone = r.get("phone");
        if (!takeCode(String.valueOf(phone), codeType, r.get("code"))) {
            return reply(400, "wrong or expired verification code");
        }
        User owner = byPhone(phone);
        if (owner != null && owner != user) {
            for (String identity : new ArrayList<>(user.identities)) {
                if (identity.startsWith(kind + ":")) {
                    user.identities.remove(identity);
                    owner.identities.add(identity);
                }
            }
            user = owner;
        }
        user.phone = phone;
        return loginData(user, null);
    }

    Map<String, Object> uploadAvatar(ApiServer.Request r) {
        User user = signedIn(r);
        Multipart.Part part = Multipart.find(r, "avatar");
        if (part == null || part.bytes.length == 0) {
            return reply(400, "avatar file is required");
        }
        String name = part.fileName.replaceAll(".*[/\\\\]", "");
        int dot = name.lastIndexOf('.');
        name = user.uid + "_" + (avatars.size() + 1) + (dot < 0 ? "" : name.substring(dot));
        avatars.put(name, part.bytes);
        user.avatarName = name;
        Map<String, Object> answer = ok("result", true);
        answer.put("avatar_name", name);
        return answer;
    }

    Object avatar(String name) {
        byte[] bytes = avatars.get(name);
        if (bytes == null) {
            return reply(404, "no such avatar");
        }
        return new ApiServer.FileReply(name, bytes);
    }
}
