package com.open.face2facestudent.factory.bean;

/**
 * The user's remote-study account: login name and password (password encrypted for the
 * remote-study app, plainPassword to show), whether remote study is on ("YES") and where to
 * download the app.
 */
public class RemoteStudyBean {
    public String remoteStudyStatus;
    public String username;
    public String password;
    public String plainPassword;
    public String tongxueAppDownloadUrl;
}
