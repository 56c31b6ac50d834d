/*
 * Stand-in (simulation) : remplace javax.comm.SerialPortEvent de l'API Sun Java Communications
 * (javax.comm), qui n'est pas disponible ici. Les constantes ont des valeurs
 * propres à ce remplaçant, distinctes deux à deux.
 */
package javax.comm;

import java.util.EventObject;

/** Événement d'un port série. Le remplaçant n'émet que DATA_AVAILABLE. */
public class SerialPortEvent extends EventObject {

    /** des octets sont arrivés et peuvent être lus */
    public static final int DATA_AVAILABLE = 1;
    /** changement de la ligne DSR */
    public static final int DSR = 2;
    /** changement de la ligne CD */
    public static final int CD = 3;
    /** break reçu */
    public static final int BI = 4;

    private final int type;

    /**
     * Unlike javax.comm, takes no old and new line values.
     */
    public SerialPortEvent(SerialPort source, int type) {
        super(source);
        this.type = type;
    }

    public int getEventType() {
        return type;
    }
}
