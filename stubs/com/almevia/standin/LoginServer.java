// Stand-in for the platform's login server (it can't be reached from here): answers
// func=doAccountLogin. An account it has not seen is registered with the password digest it
// brings; a known one must bring the same digest. A login gets the account's uid and a fresh token.
package com.almevia.standin;

import com.almevia.platform.MyMD5Util;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LoginServer extends FormServer {

    private static final String EMPTY_DIGEST = MyMD5Util.encode("");

    private final Map<String, String> mDigests = new HashMap<>();
    private final Map<String, String> mUids = new HashMap<>();

    public LoginServer() throws IOException {
        super();
    }

    @Override
    protected synchronized JSONObject answer(Map<String, String> form) throws JSONException {
        String appId = form.get("app_id");
        if (!"doAccountLogin".equals(form.get("func")) || appId == null || appId.isEmpty()) {
            return error("unknown request");
        }
        String account = form.get("account");
        String digest = form.get("password");
        if (account == null || account.isEmpty() || digest == null || digest.isEmpty() || digest.equals(EMPTY_DIGEST)) {
            return error("account or password is empty");
        }
        String known = mDigests.get(account);
        if (known == null) {
            mDigests.put(account, digest);
            mUids.put(account, String.valueOf(100000 + mUids.size()));
        } else if (!known.equals(digest)) {
            return error("wrong password");
        }
        JSONObject data = new JSONObject().put("uid", mUids.get(account)).put("token", UUID.randomUUID().toString());
        return new JSONObject().put("code", 1).put("data", data);
    }
}
