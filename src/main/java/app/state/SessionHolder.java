/*
 * Keeps the current user's id and token in one shared instance, created on the first getInstance
 * call.
 */
package app.state;

public class SessionHolder {
    public String userId;
    public String userToken;

    public static SessionHolder instance;

    public static SessionHolder getInstance(){
        if(instance ==null){
            instance = new SessionHolder();
        }
        return instance;
    }

}
