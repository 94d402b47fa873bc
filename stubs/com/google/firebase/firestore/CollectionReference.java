// Working replacement for Cloud Firestore (see FirebaseFirestore): a collection's documents by id.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectionReference {
    private final Map<String, Map<String, Object>> documents;

    CollectionReference(Map<String, Map<String, Object>> documents) {
        this.documents = documents;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(documents, documentPath);
    }

    /** Every document in the collection. */
    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> snapshots = new ArrayList<>();
        // Yields documents in first-write order, unlike Firestore, which orders them by document
        // ID.
        for (Map<String, Object> data : documents.values()) {
            snapshots.add(new QueryDocumentSnapshot(data));
        }
        return Tasks.forResult(new QuerySnapshot(snapshots));
    }
}
