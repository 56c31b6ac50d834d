/*
 * Stand-in (simulation) : remplace javax.comm.SerialPort de l'API Sun Java Communications (javax.comm),
 * qui n'est pas disponible ici. Les octets écrits vont à un boîtier simulé (paquet boitiers) ; ses
 * réponses sont mises en file et se lisent sur le flux d'entrée. Seuls les membres appelés par le
 * programme sont présents.
 */
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Objects;
import java.util.TooManyListenersException;

import boitiers.BoitierSerie;

/**
 * Une ouverture d'un port série simulé (chaque open() en crée une nouvelle).
 * - Les flux peuvent être demandés plusieurs fois ; les fermer ne ferme pas le port.
 * - Une lecture attend sans limite qu'un octet arrive ; available() donne le nombre exact d'octets en file.
 * - close() jette les octets non lus et réveille les lectures en attente, qui rendent -1.
 * - Les événements DATA_AVAILABLE sont remis sur un fil démon propre au port, pas sur celui qui écrit.
 */
public class SerialPort extends CommPort {

    public static final int DATABITS_8 = 8;
    public static final int STOPBITS_1 = 1;
    public static final int STOPBITS_2 = 2;
    public static final int PARITY_NONE = 0;

    private final CommPortIdentifier identifiant;
    private final String nom;
    private final BoitierSerie boitier;   // null : rien n'est branché

    // octets envoyés par le boîtier et pas encore lus ; l'état est gardé par le verrou de cet objet
    private final ArrayDeque<Byte> recus = new ArrayDeque<>();
    private boolean ferme;
    private boolean nouvellesDonnees;
    private boolean notifierDonnees;
    private SerialPortEventListener ecouteur;

    // réglages notés (le boîtier simulé ne s'en sert pas)
    private int vitesse = 9600;
    private int bitsDonnees = DATABITS_8;
    private int bitsStop = STOPBITS_1;
    private int parite = PARITY_NONE;

    private final InputStream entree = new Entree();
    private final OutputStream sortie = new Sortie();

    SerialPort(CommPortIdentifier identifiant, String nom, BoitierSerie boitier) {
        this.identifiant = identifiant;
        this.nom = nom;
        this.boitier = boitier;
    }

    /**
     * Accepts any values and never throws, unlike javax.comm, which rejects settings the port
     * cannot use.
     */
    public synchronized void setSerialPortParams(int vitesse, int bitsDonnees, int bitsStop, int parite)
            throws UnsupportedCommOperationException {
        this.vitesse = vitesse;
        this.bitsDonnees = bitsDonnees;
        this.bitsStop = bitsStop;
        this.parite = parite;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return entree;
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        return sortie;
    }

    @Override
    public void close() {
        synchronized (this) {
            if (ferme) {
                return;
            }
            ferme = true;
            recus.clear();
            notifyAll();
        }
        if (boitier != null) {
            boitier.deconnecter();
        }
        identifiant.liberer(this);
    }

    public synchronized void notifyOnDataAvailable(boolean oui) {
        notifierDonnees = oui;
        notifyAll();
    }

    public synchronized void addEventListener(SerialPortEventListener nouvelEcouteur) throws TooManyListenersException {
        if (ecouteur != null) {
            throw new TooManyListenersException();
        }
        ecouteur = nouvelEcouteur;
        Thread surveillance = new Thread(this::surveiller, "surveillance " + nom);
        surveillance.setDaemon(true);
        surveillance.start();
    }

    /** fil de surveillance : un événement DATA_AVAILABLE chaque fois que des octets sont arrivés */
    private void surveiller() {
        while (true) {
            SerialPortEventListener destinataire;
            synchronized (this) {
                while (!ferme && !(nouvellesDonnees && notifierDonnees && !recus.isEmpty())) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (ferme) {
                    return;
                }
                nouvellesDonnees = false;
                destinataire = ecouteur;
            }
            try {
                destinataire.serialEvent(new SerialPortEvent(this, SerialPortEvent.DATA_AVAILABLE));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /** réponse du boîtier : mise en file d'un seul coup */
    private synchronized void deposer(byte[] octets) {
        if (ferme || octets.length == 0) {
            return;
        }
        for (byte b : octets) {
            recus.add(b);
        }
        nouvellesDonnees = true;
        notifyAll();
    }

    private synchronized boolean estFerme() {
        return ferme;
    }

    /** flux d'entrée : ce que le boîtier a envoyé au PC */
    private class Entree extends InputStream {

        @Override
        public int read() throws IOException {
            byte[] un = new byte[1];
            return read(un, 0, 1) < 0 ? -1 : un[0] & 0xFF;
        }

        /** attend au moins un octet, puis rend ce qui est là (au plus len) ; -1 si le port est fermé */
        @Override
        public int read(byte[] b, int debut, int len) throws IOException {
            Objects.checkFromIndexSize(debut, len, b.length);
            if (len == 0) {
                return 0;
            }
            synchronized (SerialPort.this) {
                // comme un vrai port sans délai de réception : une interruption ne débloque pas la lecture
                boolean interrompu = false;
                while (!ferme && recus.isEmpty()) {
                    try {
                        SerialPort.this.wait();
                    } catch (InterruptedException e) {
                        interrompu = true;
                    }
                }
                if (interrompu) {
                    Thread.currentThread().interrupt();
                }
                if (ferme) {
                    return -1;
                }
                int n = Math.min(len, recus.size());
                for (int i = 0; i < n; i++) {
                    b[debut + i] = recus.poll();
                }
                return n;
            }
        }

        @Override
        public int available() throws IOException {
            synchronized (SerialPort.this) {
                return ferme ? 0 : recus.size();
            }
        }

        @Override
        public void close() {
            // ne ferme pas le port : le programme ferme ses flux puis en redemande
        }
    }

    /** flux de sortie : chaque octet écrit est remis au boîtier, sa réponse est mise en file */
    private class Sortie extends OutputStream {

        @Override
        public void write(int octet) throws IOException {
            if (estFerme()) {
                throw new IOException("port " + nom + " fermé");
            }
            if (boitier != null) {
                // The box's reply is queued before write returns, so it can be read at once,
                // unlike on a real line.
                deposer(boitier.recevoir(octet));
            }
        }

        @Override
        public void close() {
            // ne ferme pas le port
        }
    }
}
