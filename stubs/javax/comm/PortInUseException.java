/*
 * Stand-in (simulation) : remplace javax.comm.PortInUseException de l'API Sun Java Communications
 * (javax.comm), qui n'est pas disponible ici.
 */
package javax.comm;

/** Levée par CommPortIdentifier.open quand le port reste occupé après le délai d'attente. */
public class PortInUseException extends Exception {

    /** nom donné à open() par celui qui tient le port */
    public String currentOwner;

    public PortInUseException(String proprietaire) {
        super("port occupé par " + proprietaire);
        this.currentOwner = proprietaire;
    }
}
