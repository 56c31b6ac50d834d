/*
 * Stand-in (simulation) : remplace javax.comm.SerialPortEvent de l'API Sun Java Communications
 * (javax.comm), qui n'est pas disponible ici. Les valeurs des constantes sont celles de l'API d'origine.
 */
package javax.comm;

import java.util.EventObject;

/** Événement d'un port série. Le remplaçant n'émet que DATA_AVAILABLE. */
public class SerialPortEvent extends EventObject {

    /** des octets sont arrivés et peuvent être lus */
    public static final int DATA_AVAILABLE = 1;
    /** changement de la ligne DSR */
    public static final int DSR = 4;
    /** changement de la ligne CD */
    public static final int CD = 6;
    /** break reçu */
    public static final int BI = 10;

    private final int type;

    public SerialPortEvent(SerialPort source, int type) {
        super(source);
        this.type = type;
    }

    public int getEventType() {
        return type;
    }
}
