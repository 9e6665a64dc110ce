// Stand-in backend state: the content of data.json, and in memory the accounts, sessions, codes and what users do.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;

class Store {

    static JsonObject data;
    static KeyPair rsa;
    static final String RSA_VERSION = "2";
    static final SecureRandom RANDOM = new SecureRandom();
    static final AtomicLong SEQ = new AtomicLong(1000);

    static final Map<String, Account> byPhone = new HashMap<>();
    static final Map<String, Account> byUid = new HashMap<>();
    static final Map<String, Account> byToken = new HashMap<>();
    static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, List<JsonObject>> records = new HashMap<>();
    /** The file paths that data.json names, and the bytes users uploaded by the path each upload answered. */
    static final Set<String> files = new HashSet<>();
    static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** The host app's last sign-in: requests that name no user (binding, unbinding) act for it. */
    static Account lastSignedIn;

    /** A user of both apps: the host app signs in by phone, the SDK by mobile; one account serves both. */
    static class Account {
        String uid, phone, account, pwd, token, refreshToken, nick, sex = "1", head = "", email = "", birthday = "",
                hometown = "", contactsCard = "", desc = "", cover = "";
        /** The IM (NetEase) token: made at the first SDK sign-in, kept across sessions as the IM service keeps it. */
        String imToken;
        int score = 100;
        long money;
        long balance;
    }

    /** A fresh start: the data file read anew, no accounts or records, a new key pair. */
    static synchronized void load() throws IOException {
        byPhone.clear();
        byUid.clear();
        byToken.clear();
        codes.clear();
        records.clear();
        files.clear();
        uploads.clear();
        lastSignedIn = null;
        InputStream in = Store.class.getResourceAsStream("data.json");
        if (in == null) {
            in = Files.newInputStream(Paths.get("stubs/server/data.json"));
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        named(data);
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            rsa = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void named(JsonElement e) {
        if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(f -> named(f.getValue()));
        } else if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(Store::named);
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith("/")) {
            files.add(e.getAsString());
        } else {
            JsonElement inner = json(e);
            if (inner != null) {
                named(inner);
            }
        }
    }

    /** The object or array that a string value holds written out as JSON (an article's content, its imgs), else null. */
    static JsonElement json(JsonElement e) {
        String text = e.isJsonPrimitive() ? e.getAsString() : "";
        try {
            return text.startsWith("{") || text.startsWith("[") ? new JsonParser().parse(text) : null;
        } catch (JsonParseException x) {
            return null;
        }
    }

    static List<JsonObject> list(String name) {
        List<JsonObject> items = new ArrayList<>();
        JsonArray array = data.getAsJsonArray(name);
        if (array != null) {
            for (JsonElement e : array) {
                items.add(e.getAsJsonObject());
            }
        }
        return items;
    }

    static JsonObject find(String name, String id) {
        for (JsonObject item : list(name)) {
            if (id.equals(str(item, "id"))) {
                return item;
            }
        }
        return null;
    }

    /** Items of a label (empty or "0" = all) whose name or title holds the keyword (empty = all). */
    static List<JsonObject> filter(List<JsonObject> items, String label, String keyword) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : items) {
            boolean labelOk = label.isEmpty() || "0".equals(label) || label.equals(str(item, "label"))
                    || label.equals(str(item, "parent_label"));
            String text = str(item, "name") + " " + str(item, "title") + " " + str(item, "content");
            if (labelOk && (keyword.isEmpty() || text.contains(keyword))) {
                out.add(item);
            }
        }
        return out;
    }

    /** Page pageno (from 1) of the items; next says whether another page follows. */
    static class Page {
        final JsonArray list = new JsonArray();
        boolean next;
    }

    static Page page(List<? extends JsonElement> items, int pageno, int size) {
        Page page = new Page();
        int from = Math.max(pageno - 1, 0) * size;
        for (int i = from; i < items.size() && i < from + size; i++) {
            page.list.add(items.get(i).deepCopy());
        }
        page.next = from + size < items.size();
        return page;
    }

    /** The in-memory records of one kind kept for one owner (a user, an item, a packet ...). */
    static synchronized List<JsonObject> records(String kind, String owner) {
        return records.computeIfAbsent(kind + ":" + owner, k -> new CopyOnWriteArrayList<>());
    }

    static String nextId() {
        return String.valueOf(SEQ.incrementAndGet());
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String publicKey() {
        return Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded());
    }

    /** A field as sent: RSA (base64 of 128-byte blocks, with the key of pubrsa.html) is decrypted, anything else is taken as it is. */
    static String plain(String value) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            byte[] sealed = Base64.getMimeDecoder().decode(value);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            for (int at = 0; at < sealed.length; at += 128) {
                out.write(cipher.doFinal(sealed, at, Math.min(128, sealed.length - at)));
            }
            return out.size() == 0 ? value : new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return value;
        }
    }

    /** The stored form of a password: its MD5, whether it came as plain text, RSA or already hashed. */
    static String password(String value) {
        String plain = plain(value);
        return plain.matches("[0-9a-fA-F]{32}") ? plain.toLowerCase() : md5(plain);
    }

    static String newCode(String phone, String purpose) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        synchronized (codes) {
            codes.put(phone, code);
            JsonObject sent = new JsonObject();
            sent.addProperty("sent", System.currentTimeMillis());
            records("code_tries", phone).clear();
            records("code_tries", phone).add(sent);
        }
        BackendServer.log("SMS code for " + phone + " (" + purpose + "): " + code);
        return code;
    }

    /**
     * True once when the value (plain, RSA or MD5) is the code last sent to the phone within 10 minutes; a used code is
     * gone, and so is one after 5 wrong tries.
     */
    static boolean useCode(String phone, String value) {
        synchronized (codes) {
            String code = codes.get(phone);
            String plain = plain(value);
            List<JsonObject> tries = records("code_tries", phone);
            long sent = tries.isEmpty() ? 0 : Long.parseLong(str(tries.get(0), "sent"));
            boolean fresh = System.currentTimeMillis() - sent < 600000;
            if (code != null && fresh && (code.equals(plain) || md5(code).equalsIgnoreCase(plain))) {
                codes.remove(phone);
                return true;
            }
            JsonObject wrong = new JsonObject();
            wrong.addProperty("sent", sent);
            tries.add(wrong);
            if (tries.size() > 5 || !fresh) {
                codes.remove(phone);
            }
            return false;
        }
    }

    static synchronized Account register(String phone, String pwd) {
        Account a = new Account();
        a.uid = nextId();
        a.phone = phone;
        a.account = "lk" + a.uid;
        a.nick = "用户" + a.uid;
        a.pwd = pwd;
        byPhone.put(phone, a);
        byUid.put(a.uid, a);
        signIn(a);
        return a;
    }

    /** A new session: new token and refresh token; the old tokens stop working. */
    static synchronized void signIn(Account a) {
        byToken.values().removeIf(a::equals);
        a.token = new BigInteger(128, RANDOM).toString(16);
        a.refreshToken = new BigInteger(128, RANDOM).toString(16);
        byToken.put(a.token, a);
    }

    static synchronized void signOut(Account a) {
        byToken.values().removeIf(a::equals);
        a.token = null;
    }

    static synchronized Account byToken(String token) {
        return token == null || token.isEmpty() ? null : byToken.get(token);
    }

    static synchronized Account byUid(String uid) {
        return byUid.get(uid);
    }

    static synchronized Account byPhone(String phone) {
        return byPhone.get(phone);
    }
}
