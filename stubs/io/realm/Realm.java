/*
 * Stand-in for the Realm database (io.realm), which no registry serves in a form that runs on a
 * JVM: an in-memory store with only the members this app calls. A realm is the JSON file named by
 * its configuration in the app's files folder, {"ClassSimpleName": [{"field": value}, ...]}; while
 * that file is missing, the asset that its configuration names gives its contents. Each instance
 * reads the realm afresh.
 */
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Realm {
    private static final Gson GSON = new Gson();
    private static Context context;
    private static RealmConfiguration defaultConfiguration;

    private final JsonObject data;

    private Realm(JsonObject data) {
        this.data = data;
    }

    public static void init(Context context) {
        Realm.context = context.getApplicationContext();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static Realm getDefaultInstance() {
        return getInstance(defaultConfiguration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (context == null) {
            throw new IllegalStateException("Call Realm.init(Context) before opening a realm");
        }
        File file = new File(context.getFilesDir(), configuration.getRealmFileName());
        try {
            if (!file.exists() && configuration.getAssetFile() == null) {
                return new Realm(new JsonObject());
            }
            try (InputStream in = file.exists() ? new FileInputStream(file)
                    : context.getAssets().open(configuration.getAssetFile());
                 Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new Realm(GSON.fromJson(reader, JsonObject.class));
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read realm " + configuration.getRealmFileName(), e);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        List<E> objects = new ArrayList<>();
        // A class with no array in the realm gives an empty query here, while Realm throws
        // IllegalArgumentException for a class outside its schema.
        JsonArray rows = data.getAsJsonArray(clazz.getSimpleName());
        if (rows != null) {
            for (JsonElement row : rows) {
                objects.add(GSON.fromJson(row, clazz));
            }
        }
        return new RealmQuery<>(objects);
    }

    /** Detached copies of the given objects, as plain objects that outlive the realm. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add((E) GSON.fromJson(GSON.toJsonTree(object), object.getClass()));
        }
        return copies;
    }

    /** Nothing to release: each instance holds its own copy of the realm's objects. */
    public void close() {
    }
}
