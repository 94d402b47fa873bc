/*
 * Checks that an IabException built from a response code, a message and a cause reports that
 * message itself and through the IabResult it returns.
 */
package com.apps.boody.karatestrikes.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IabExceptionTest {
    @Test
    public void theExceptionCarriesItsResultAndTheSameMessage() {
        IabException e = new IabException(6, "Billing unavailable", new IllegalStateException());
        assertEquals("Billing unavailable", e.getMessage());
        assertEquals(e.getMessage(), e.getResult().getMessage());
    }
}
