// Working replacement for Cloud Firestore (see FirebaseFirestore): one document of a collection.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final Map<String, Map<String, Object>> documents;
    private final String id;

    DocumentReference(Map<String, Map<String, Object>> documents, String id) {
        this.documents = documents;
        this.id = id;
    }

    /** Replaces the whole document with a copy of the data. */
    public Task<Void> set(Map<String, Object> data) {
        documents.put(id, new HashMap<>(data));
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(documents.get(id)));
    }
}
