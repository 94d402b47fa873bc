// Working replacement for Cloud Firestore (see FirebaseFirestore): a document as it was read.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class DocumentSnapshot {
    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data == null ? null : new HashMap<>(data);
    }

    public boolean exists() {
        return data != null;
    }

    /** The document's fields, or null when there is no document. */
    public Map<String, Object> getData() {
        return data;
    }
}
