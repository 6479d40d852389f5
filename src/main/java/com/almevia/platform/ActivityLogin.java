/*
 * Login screen for account-and-password sign-in. onCreate inflates the layout by resource name and
 * restores the saved "is_checked" flag and the last account and password. It wires the buttons and
 * the forgot-password and register links, and may start an automatic login with the window hidden.
 * doLogin posts the credentials. On code 1 it saves them through LocalUser, runs the platform
 * login callbacks and finishes; otherwise it toasts the server message and shows the window again.
 * The account dropdown is a lazily built PopupWindow over LocalUser.sLocalUsers. Static sInstance
 * holds the running screen until finish, and sInstance1 holds the one that was current before it.
 */
package com.almevia.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLogin extends Activity {
    private List<AccountInfo> listAccount;
    private EditText jd_editTextAccount;
    private EditText jd_editTextPwd;
    private PopupWindow pop;
    private ImageView imageView3;
    private DropdownAdapter adapter;
    private CheckBox jd_checkbox_auto_login;
    private TextView forgetPassword;
    private TextView registerNow;
    /**
     * Static so the static getCountry can set it; holds the language code put into both link URLs.
     */
    private static String country;
    /**
     * Device language, read once when the activity is created and sent with the login request.
     */
    private String language = Locale.getDefault().getLanguage();
    private String forPassUrl;
    private String registerUrl;
    private TextView policy;
    private LoadingDialog ld;
    /**
     * Mirrors the auto-login checkbox; it is overwritten in onCreate from LocalStorage.
     */
    public boolean isChecked = true;
    private String agreement;

    static Activity sInstance;
    //就用来hold这个activity
    static Activity sInstance1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before the URLs below are formatted, because they read the static country.
        getCountry();
        //把原来hold的取出来赋值一下
        sInstance1 = sInstance;
        //然后保存本次的
        sInstance = this;
        super.onCreate(savedInstanceState);
        setContentView(ResourcesManager.getLayoutId(this, "jd_activity_login"));
        jd_checkbox_auto_login = (CheckBox) ResourcesManager.getView(this, "jd_checkbox_auto_login");
        // Restores the checkbox state that a successful login saved.
        isChecked = LocalStorage.getBooleanOrTrue(this, "is_checked");
        Button btnClose = (Button) ResourcesManager.getView(this, "btnClose");

        //close胶水
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLogin.this.finish();
            }
        });

        jd_checkbox_auto_login.setChecked(isChecked);
        ld = LoadingDialog.getInstance(this);
        Button btnLogin = (Button) ResourcesManager.getView(this, "btnLogin");
        /**
         * 登录按钮的点击事件
         */
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks already arrive on the UI thread, so this runs at once: the request is
                // started first, then the loading dialog is shown.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doLogin();
                        ld.show();
                    }
                });
            }
        });

        Button btnAccountList = (Button) ResourcesManager.getView(this, "btnListAccount");
        /**
         * 显示下拉列表
         */
        btnAccountList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showAccountsChoose();
                    }
                });
            }
        });

        jd_editTextAccount = (EditText) ResourcesManager.getView(this, "jd_editTextAccount");
        jd_editTextPwd = (EditText) ResourcesManager.getView(this, "jd_editTextPwd");

        if (LocalUser.sLastLoginAccount != null) {
            jd_editTextAccount.setText(LocalUser.sLastLoginAccount);
        }
        // The password is prefilled only while the auto-login box is checked; the account is
        // prefilled regardless.
        if (LocalUser.sLastLoginPwd != null && jd_checkbox_auto_login.isChecked()) {
            jd_editTextPwd.setText(LocalUser.sLastLoginPwd);
        }

        // Auto-login needs all four conditions: LocalUser.sAutoLogin, JediPlatform.isFirstLogin, a
        // remembered account and a checked box. The window is hidden so that only the loading
        // dialog shows, and it is made visible again on failure or error.
        if (LocalUser.sAutoLogin && JediPlatform.isFirstLogin
                && LocalUser.sLastLoginAccount != null
                && jd_checkbox_auto_login.isChecked()) {
            setVisible(false);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doLogin();
                    ld.show();
                }
            });
        }

        imageView3 = (ImageView) ResourcesManager.getView(this, "imageView3");
        /**
         * 忘记密码和注册的url
         */
        forPassUrl = String.format("https://login-platform.platform.example/platform/game/web/#/reset?language=%s&appid=%s&app_key=%s&os=0", country, JediPlatform.getInstance().getAppId(), JediPlatform.getInstance().getAppKey());
        // Both links carry the language code from getCountry plus the app id and key; for example,
        // a TW device sends language=zh.
        registerUrl = String.format("https://login-platform.platform.example/platform/game/web/#/register?language=%s&appid=%s&app_key=%s&os=0", country, JediPlatform.getInstance().getAppId(), JediPlatform.getInstance().getAppKey());

        // Turns the two text views into links; their click handlers read forPassUrl and
        // registerUrl at tap time.
        openUrlInBrowser();
    }

    /**
     * 获取国家代码
     */
    private static void getCountry() {
        // Maps region to language code: CN and TW give zh, and every other region, US included,
        // gives en.
        String country = Locale.getDefault().getCountry();
        switch (country) {
            case "CN":
                ActivityLogin.country = "zh";
                break;
            case "TW":
                ActivityLogin.country = "zh";
                break;
            case "US":
                ActivityLogin.country = "en";
                break;
            default:
                ActivityLogin.country = "en";
                break;
        }
    }

    /**
     * 跳转到第三方浏览器
     */
    private void openUrlInBrowser() {
        forgetPassword = findViewById(R.id.textViewForgetPwd);
        registerNow = findViewById(R.id.textViewRealVerify);
        SpannableString sp = new SpannableString(forgetPassword.getText());
        // The span covers the whole text, from 0 to its length, so a tap anywhere on it opens the
        // URL with an ACTION_VIEW intent.
        sp.setSpan(new NoLineClickSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(forPassUrl);
                intent.setData(content_url);
                startActivity(intent);
            }
        }, 0, forgetPassword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        forgetPassword.setText(sp);
        // Without LinkMovementMethod, taps never reach the span's onClick.
        forgetPassword.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableString sp2 = new SpannableString(registerNow.getText());
        sp2.setSpan(new NoLineClickSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(registerUrl);
                intent.setData(content_url);
                startActivity(intent);
            }
        }, 0, registerNow.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        registerNow.setText(sp2);
        registerNow.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 读取本地保存的账号密码
     */
    private List<AccountInfo> getData() {
        // Rebuilds listAccount from LocalUser.sLocalUsers on each call. An entry missing "account"
        // or "pwd" throws JSONException and is skipped, so the list can be shorter than the JSON
        // array.
        listAccount = new ArrayList<AccountInfo>();
        String account, pwd;
        int size = LocalUser.sLocalUsers.length();
        for (int i = 0; i < size; ++i) {
            try {
                JSONObject item = LocalUser.sLocalUsers.getJSONObject(i);
                account = (String) item.get("account");
                pwd = (String) item.get("pwd");
                listAccount.add(new AccountInfo(account, pwd));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return listAccount;
    }

    /**
     * 更新弹出框的高度
     */
    private void updatePopHeight() {
        // Shows at most 5 rows, with height (account field height + 10) × rows. For example, a 90
        // px field and 7 accounts give 100 × 5 = 500 px; with no accounts the height is 0.
        int size = listAccount.size();
        if (size > 5) {
            size = 5;
        }
        pop.setHeight((jd_editTextAccount.getHeight() + 10) * size);
    }

    /**
     * 显示下拉框
     */
    protected void showAccountsChoose() {
        // The first call builds the list, adapter and popup once. Later calls only toggle
        // visibility, so the list is not reloaded from LocalUser afterwards.
        if (pop == null) {
            ListView listView = new ListView(this);
            adapter = new DropdownAdapter(this, getData());
            adapter.setCallback(new DropdownListCallback() {
                @Override
                public void chooseCallback(String account, String pwd) {
                    pop.dismiss();
                    jd_editTextAccount.setText(account);
                    jd_editTextPwd.setText(pwd);
                }

                @Override
                public void deleteCallback(String account, int position) {
                    // getData returned this same list to the adapter, so removing by position
                    // keeps both in step. The stored user is then deleted by account name and the
                    // popup shrinks.
                    listAccount.remove(position);
                    adapter.notifyDataSetChanged();
                    LocalUser.delLocalUser(JediPlatform.sActivity, account);
                    updatePopHeight();
                }
            });
            listView.setAdapter(adapter);
            listView.setBackgroundResource(ResourcesManager.getDrawableId(this, "jd_cbox"));
            // Width matches imageView3; the height starts at 0 until updatePopHeight sets it.
            pop = new PopupWindow(listView, imageView3.getWidth(), 0);
            updatePopHeight();
            pop.showAsDropDown(imageView3);
        } else {
            if (pop.isShowing()) {
                pop.dismiss();
            } else {
                pop.showAsDropDown(imageView3);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // 获取设备IMEI
    public static String getIMEI(Context ctx) {
        try {
            TelephonyManager mTelephonyMgr = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            if (mTelephonyMgr != null) {
                return mTelephonyMgr.getDeviceId();
            } else return null;
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * 执行登录操作
     */
    private void doLogin() {
        //获取账号
        String strAccount = PlatformHelper.getEditText(this, "jd_editTextAccount");
        //获取密码
        String strPwd = PlatformHelper.getEditText(this, "jd_editTextPwd");
        // Builds a form body by joining the PlatformConst key prefixes with their values. The
        // account is URL-encoded, and the password is sent as MyMD5Util.encode of what was typed.
        String urlPost = PlatformConst.URL_POST_FIELDS_KEY_FUNC + "doAccountLogin"
                + PlatformConst.URL_POST_FIELDS_KEY_APP_ID + JediPlatform.getInstance().getAppId()
                + PlatformConst.URL_POST_FIELDS_KEY_APP_KEY + JediPlatform.getInstance().getAppKey()
                + PlatformConst.URL_POST_FIELDS_KEY_CHANNEL + JediPlatform.getInstance().getChannel()
                + PlatformConst.URL_POST_FIELDS_KEY_ACCOUNT + URLEncoder.encode(strAccount)
                + PlatformConst.URL_POST_FIELDS_KEY_PWD + MyMD5Util.encode(strPwd)
                + PlatformConst.URL_POST_FIELDS_KEY_LANGUAGE + language;


        // Every UI change inside these callbacks goes through runOnUiThread.
        HttpRequest.doPost(this, PlatformConst.URL_LOGIN, urlPost, new IRequestCallback() {
            @Override
            public void onSuccess(String result) throws JSONException {
                PlatformLogger.doLogger(result);
                JSONObject jData = new JSONObject(result);

                // Only code 1 counts as success; any other value takes the branch that shows the
                // server's msg.
                int code = jData.getInt("code");
                //  1 账号密码登录成功
                if (code == 1) {
                    JSONObject item = jData.getJSONObject("data");
                    // Saves the account for later prefill and the dropdown before the platform
                    // callbacks run.
                    LocalUser.writeLocalUser(JediPlatform.sActivity, strAccount, strPwd);
                    JediPlatform.getInstance().loginCallback(item);
                    JediPlatform.getInstance().doCpLoginCallback();
                    // The checkbox state is stored only after a successful login.
                    LocalStorage.setBoolean(ActivityLogin.this, "is_checked", jd_checkbox_auto_login.isChecked());
                    //退出loading
                    ActivityLogin.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ld.dismiss();
                        }
                    });
                    //结束当前activity
                    ActivityLogin.this.finish();
                } else {
                    // The window is made visible again in case auto-login hid it, and a fresh
                    // loading dialog is fetched for the next attempt.
                    JediPlatform.sActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ActivityLogin.this.setVisible(true);
                            try {
                                String msg = jData.getString("msg");
                                PlatformHelper.showToast(ActivityLogin.this, msg);
                                ld.dismiss();
                                ld = LoadingDialog.getInstance(ActivityLogin.this);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(String msg) {
                PlatformLogger.doLogger(msg);
                ActivityLogin.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On a request error the window is shown again and the dialog dismissed,
                        // with no message to the user.
                        ActivityLogin.this.setVisible(true);
                        ld.dismiss();
                    }
                });
            }
        });
    }


    @Override
    public void finish() {
        // sInstance is cleared when the screen finishes; sInstance1 is left as it was.
        sInstance = null;
        super.finish();
    }
}
