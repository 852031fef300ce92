/*
 * Firebase component provider that builds a new DataCollectionConfigStorage on each get call. It
 * uses the stored context, the app's persistence key and the Publisher fetched from the app's d
 * field.
 */
package app.firebase;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Publisher;
import com.google.firebase.inject.Provider;
import com.google.firebase.internal.DataCollectionConfigStorage;

public final class DataCollectionConfigProvider implements Provider {
    public final Context context;
    public final FirebaseApp firebaseApp;

    public DataCollectionConfigProvider(FirebaseApp firebaseApp, Context context) {
        this.firebaseApp = firebaseApp;
        this.context = context;
    }

    @Override
    public final Object get() {
        FirebaseApp firebaseApp = this.firebaseApp;
        Context context = this.context;
        Object obj = FirebaseApp.LOCK;
        // Nothing is cached, so every call returns a separate storage object.
        return new DataCollectionConfigStorage(context, firebaseApp.getPersistenceKey(), (Publisher) firebaseApp.d.get(Publisher.class));
    }
}
