/*
 * Stand-in (simulation) : remplace javax.comm.CommPort de l'API Sun Java Communications (javax.comm),
 * qui n'est pas disponible ici. Seuls les membres appelés par le programme sont présents.
 */
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Un port de communication ouvert. Seul le port série existe dans ce remplaçant. */
public abstract class CommPort {

    public abstract InputStream getInputStream() throws IOException;

    public abstract OutputStream getOutputStream() throws IOException;

    public abstract void close();
}
