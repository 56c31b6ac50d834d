/*
 * Stand-in (simulation) : remplace javax.comm.CommPortIdentifier de l'API Sun Java Communications
 * (javax.comm), qui n'est pas disponible ici. Les ports listés ne sont pas de vrais ports : chacun
 * mène à un boîtier simulé (paquet boitiers), selon la propriété système "boitiers.serie"
 * (syntaxe dans boitiers.BoitierSerie).
 */
package javax.comm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import boitiers.BoitierSerie;

/** Identifiant d'un port série simulé : /dev/ttyS0, /dev/ttyS1, ... dans l'ordre du réglage. */
public class CommPortIdentifier {

    public static final int PORT_SERIAL = 1;

    /** réglage qui a servi à construire la liste, et la liste elle-même (gardée pour toute la JVM) */
    private static String reglageCourant;
    private static List<CommPortIdentifier> ports = new ArrayList<>();

    private final String nom;
    private final BoitierSerie boitier;   // null : rien n'est branché sur ce port
    private SerialPort ouvert;            // ouverture en cours, null si le port est libre
    private String proprietaire;

    private CommPortIdentifier(String nom, BoitierSerie boitier) {
        this.nom = nom;
        this.boitier = boitier;
    }

    /**
     * Liste des ports. Les mêmes objets (et donc les mêmes boîtiers, avec leur état) sont rendus à
     * chaque appel ; la liste n'est refaite que si la valeur de la propriété a changé.
     */
    public static synchronized Enumeration<CommPortIdentifier> getPortIdentifiers() {
        String reglage = System.getProperty(BoitierSerie.PROPRIETE, BoitierSerie.DEFAUT);
        if (!reglage.equals(reglageCourant)) {
            List<BoitierSerie> boitiers = BoitierSerie.depuisReglage(reglage);
            List<CommPortIdentifier> liste = new ArrayList<>();
            for (int i = 0; i < boitiers.size(); i++) {
                liste.add(new CommPortIdentifier("/dev/ttyS" + i, boitiers.get(i)));
            }
            ports = liste;
            reglageCourant = reglage;
        }
        return Collections.enumeration(ports);
    }

    public String getName() {
        return nom;
    }

    public int getPortType() {
        return PORT_SERIAL;
    }

    /**
     * Ouvre le port. S'il est déjà ouvert, attend au plus attenteMs ms qu'il soit fermé, puis lève
     * PortInUseException avec le nom de celui qui le tient.
     */
    public synchronized CommPort open(String appli, int attenteMs) throws PortInUseException {
        long fin = System.currentTimeMillis() + Math.max(0, attenteMs);
        while (ouvert != null) {
            long reste = fin - System.currentTimeMillis();
            if (reste <= 0) {
                throw new PortInUseException(proprietaire);
            }
            try {
                wait(reste);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new PortInUseException(proprietaire);
            }
        }
        ouvert = new SerialPort(this, nom, boitier);
        proprietaire = appli;
        return ouvert;
    }

    /** appelé par SerialPort.close : libère le port si cette ouverture est bien celle en cours */
    synchronized void liberer(SerialPort port) {
        if (ouvert == port) {
            ouvert = null;
            proprietaire = null;
            notifyAll();
        }
    }
}
