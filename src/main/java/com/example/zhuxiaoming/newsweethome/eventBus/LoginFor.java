package com.example.zhuxiaoming.newsweethome.eventBus;

/**
 * Posted sticky when the login changes: 0 phone login/register/reset, 1 WeChat, 2 QQ,
 * 3 refresh the profile from the server, 4 logout or phone rebound.
 */
public class LoginFor {
    private int loginType;

    public LoginFor(int loginType) {
        this.loginType = loginType;
    }

    public int getLoginType() {
        return loginType;
    }
}
