// Stand-in for the Baichuan SDK's login service, which no registry serves: nobody is signed in.
package com.alibaba.baichuan.android.trade.adapter.login;

public class AlibcLogin {
    private static final AlibcLogin instance = new AlibcLogin();

    public static AlibcLogin getInstance() {
        return instance;
    }

    public Session getSession() {
        return new Session();
    }

    public static class Session {
        public String openId = "";
    }
}
