/*
 * Stand-in (simulation) : remplace javax.comm.SerialPortEventListener de l'API Sun Java
 * Communications (javax.comm), qui n'est pas disponible ici.
 */
package javax.comm;

import java.util.EventListener;

/** Reçoit les événements d'un port série (appelé sur le fil de surveillance du port). */
public interface SerialPortEventListener extends EventListener {

    void serialEvent(SerialPortEvent evenement);
}
