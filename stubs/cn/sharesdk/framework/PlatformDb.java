/* Stand-in for ShareSDK's record of the signed-in platform account. */
package cn.sharesdk.framework;

public class PlatformDb {
    String userId;
    String userName;
    String userIcon;
    String userGender;

    public String getUserId() { return userId; }
    public String getUserName() { return userName; }
    public String getUserIcon() { return userIcon; }
    public String getUserGender() { return userGender; }
}
