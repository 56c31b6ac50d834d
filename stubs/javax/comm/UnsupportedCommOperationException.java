/*
 * Stand-in (simulation) : remplace javax.comm.UnsupportedCommOperationException de l'API Sun Java
 * Communications (javax.comm), qui n'est pas disponible ici.
 */
package javax.comm;

/** Réglage de port refusé. */
public class UnsupportedCommOperationException extends Exception {

    public UnsupportedCommOperationException() {
        super();
    }

    public UnsupportedCommOperationException(String message) {
        super(message);
    }
}
