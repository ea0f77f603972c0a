// Stand-in for Facebook's sign-in service: it hands back the account named by the system
// properties facebook.id and facebook.name, so that a run chooses who signs in. With no
// facebook.id set, the log-in is cancelled.
package com.facebook;

public class FacebookSignIn {

    public interface Callback {
        void onSuccess(String id, String name);

        void onCancel();
    }

    public static void logIn(Callback callback) {
        String id = System.getProperty("facebook.id");
        if (id == null) {
            callback.onCancel();
        } else {
            callback.onSuccess(id, System.getProperty("facebook.name", id));
        }
    }
}
