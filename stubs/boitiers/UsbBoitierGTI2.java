/*
 * Stand-in (simulation) : tient lieu du boîtier USB Orphy GTI 2 et de son micrologiciel
 * (protocole lu dans le code de ClassOrphyGTI2). Ce n'est pas le matériel : il répond tout de suite, sur les
 * points terminaux qu'utilise ClassOrphyGTI2, à ce que le programme envoie ; les mesures viennent
 * de Signal.
 *
 * Périphérique : idVendor 0x10FC, idProduct 0x0170 ; interface 0, points terminaux dans l'ordre
 *   [0]=0x02 OUT 64, [1]=0x04 OUT 64, [2]=0x86 IN 512, [3]=0x88 IN 512, [4]=0x01 OUT 64, [5]=0x81 IN 64.
 * EP1 OUT, octet 0 (la réponse est rendue par la lecture suivante de EP1 IN) :
 *   0x13 → 0x01 (commande reçue et traitée ; marque aussi la fin du texte envoyé sur EP4)
 *   0x00 → 0x01 s'il reste de la réponse à lire sur EP8, sinon 0x00
 *   0x10 → arrêt : réponse en attente et texte partiel effacés, pas de réponse sur EP1 IN
 *   0x11 → 64 octets de texte de version
 * EP4 OUT : texte des commandes (NUL ignorés), commandes terminées par \r. Après "WTELE …\r", le
 *   reste du texte (la table de valeurs, sans \r final) est ignoré jusqu'au 0x13 suivant sur EP1.
 * EP8 IN : la réponse en attente, par paquets d'au plus 512 octets (reste du tampon mis à zéro).
 * EP1 IN / EP8 IN sans rien à rendre, EP6 IN : transfert de 0 octet (jamais d'attente).
 * EP2 OUT : accepté, ignoré.
 *
 * Réponses sur EP8 (texte ASCII, sans fin de ligne) :
 *   WEA n       → entier décimal : Signal.code16(Signal.tension(n, Signal.maintenant()))
 *   WRECO       → "t0,t1,t2,t3,v0,v1,v2,v3" : ti = 2 (identifiant de module) si la prise i porte un
 *                 module, sinon 0 ; vi = code16 de la tension de la voie 8+i si module, sinon 0
 *   WVERSION    → texte de version
 *   WGOR, WGOFR …, WGOAR …, WGENEACQUI … → les échantillons du dernier "WPE nEA N dt P v1 … vn" :
 *                 N×nEA décimaux séparés par des virgules, entrelacés par voie dans l'ordre de WPE ;
 *                 échantillon k de la voie v = code16(tension(v, Signal.tempsEchantillon(k, dt)))
 *   tout le reste (WRESET, WASC, WPE, WSYNTH, WDAC, WCONFEF, WTELE, …) : rien.
 */
package boitiers;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class UsbBoitierGTI2 implements UsbPeripheriqueSimule.Logiciel {

    public static final int ID_VENDEUR = 0x10FC;
    public static final int ID_PRODUIT = 0x0170;
    /** identifiant rendu par WRECO pour un module présent (module.xml : 2 = Luxmètre) */
    public static final int ID_MODULE = 2;
    public static final String VERSION = "ORPHY GTI 2 (simulation) V1.0";

    private static final int[][] POINTS_TERMINAUX = {
            {0x02, 64}, {0x04, 64}, {0x86, 512}, {0x88, 512}, {0x01, 64}, {0x81, 64}};
    private static final int PAQUET_EP8 = 512;

    private final boolean[] prisesModule;
    private final UsbPeripheriqueSimule peripherique;

    /** réponse à rendre par la prochaine lecture de EP1 IN (null : rien) */
    private byte[] etatEP1;
    /** texte reçu sur EP4 pas encore terminé par \r */
    private final StringBuilder texte = new StringBuilder();
    /** vrai après WTELE : le reste du transfert (la table) est ignoré */
    private boolean ignorerTable;
    /** réponse en attente sur EP8 et position de lecture */
    private byte[] reponse = new byte[0];
    private int lu;
    /** dernière programmation "WPE nEA N dt P v…" (null : aucune) */
    private int[] voies;
    private int nbreValeur;
    private int dt;

    /** @param prisesModule prises 0 à 3 portant un module */
    public UsbBoitierGTI2(boolean[] prisesModule) {
        this.prisesModule = Arrays.copyOf(prisesModule, 4);
        this.peripherique = new UsbPeripheriqueSimule(ID_VENDEUR, ID_PRODUIT, 0x00, 0xFF, POINTS_TERMINAUX, this,
                "micrelec (simulation)", "Orphy GTI 2 (simulation)");
    }

    public UsbPeripheriqueSimule getPeripherique() {
        return peripherique;
    }

    // ---- transferts ----

    public synchronized void recevoir(int adresse, byte[] donnees, int debut, int longueur) {
        if (adresse == 0x01) {
            if (longueur > 0) {
                controle(donnees[debut] & 0xFF);
            }
        } else if (adresse == 0x04) {
            for (int i = debut; i < debut + longueur; i++) {
                char c = (char) (donnees[i] & 0xFF);
                if (c == 0 || ignorerTable) {
                    continue;
                }
                if (c == '\r') {
                    String commande = texte.toString();
                    texte.setLength(0);
                    executer(commande);
                } else {
                    texte.append(c);
                }
            }
        }
    }

    public synchronized int envoyer(int adresse, byte[] tampon, int debut, int longueur) {
        if (adresse == 0x81) {
            if (etatEP1 == null) {
                return 0;
            }
            int n = Math.min(longueur, etatEP1.length);
            System.arraycopy(etatEP1, 0, tampon, debut, n);
            etatEP1 = null;
            return n;
        }
        if (adresse == 0x88) {
            int n = Math.min(Math.min(longueur, PAQUET_EP8), reponse.length - lu);
            if (n <= 0) {
                return 0;
            }
            System.arraycopy(reponse, lu, tampon, debut, n);
            Arrays.fill(tampon, debut + n, debut + Math.min(longueur, PAQUET_EP8), (byte) 0);
            lu += n;
            return n;
        }
        return 0;
    }

    /** octet 0 reçu sur EP1 OUT */
    private void controle(int code) {
        switch (code) {
            case 0x13:
                ignorerTable = false;
                etatEP1 = new byte[] {1};
                break;
            case 0x00:
                etatEP1 = new byte[] {(byte) (lu < reponse.length ? 1 : 0)};
                break;
            case 0x10:
                viderReponse();
                texte.setLength(0);
                ignorerTable = false;
                etatEP1 = null;
                break;
            case 0x11:
                etatEP1 = Arrays.copyOf(VERSION.getBytes(StandardCharsets.US_ASCII), 64);
                break;
            default:
                break;
        }
    }

    // ---- commandes texte ----

    private void executer(String ligne) {
        String[] m = ligne.trim().split("\\s+");
        switch (m[0]) {
            case "WRESET":
                viderReponse();
                voies = null;
                break;
            case "WPE":
                if (m.length > 1) {
                    programmer(m);
                }
                break;
            case "WEA":
                if (m.length > 1) {
                    try {
                        int n = Integer.parseInt(m[1]);
                        repondre(Integer.toString(Signal.code16(Signal.tension(n, Signal.maintenant()))));
                    } catch (NumberFormatException e) {
                        System.err.println("[simulation GTI 2] commande mal formée : " + ligne);
                    }
                }
                break;
            case "WRECO":
                repondre(reconnaissance());
                break;
            case "WVERSION":
                repondre(VERSION);
                break;
            case "WTELE":
                ignorerTable = true;
                break;
            case "WGOR":
            case "WGOFR":
            case "WGOAR":
            case "WGENEACQUI":
                repondre(echantillons());
                break;
            default:
                // WASC, WBIN, WSYNTH, WDAC, WCONFEF, WFORMAT, … : rien à répondre
                break;
        }
    }

    /** "WPE nEA NbreValeur dt NbrePeriode v1 v2 …" (NbrePeriode n'est pas utilisé) */
    private void programmer(String[] m) {
        try {
            int nEA = Integer.parseInt(m[1]);
            int n = Integer.parseInt(m[2]);
            int pas = Integer.parseInt(m[3]);
            int[] v = new int[Math.max(0, Math.min(nEA, m.length - 5))];
            for (int i = 0; i < v.length; i++) {
                v[i] = Integer.parseInt(m[5 + i]);
            }
            voies = v;
            nbreValeur = n;
            dt = pas;
        } catch (RuntimeException e) {
            System.err.println("[simulation GTI 2] WPE mal formée : " + String.join(" ", m));
            voies = null;
        }
    }

    private String reconnaissance() {
        double t = Signal.maintenant();
        StringBuilder types = new StringBuilder();
        StringBuilder valeurs = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            types.append(prisesModule[i] ? ID_MODULE : 0).append(',');
            valeurs.append(prisesModule[i] ? Signal.code16(Signal.tension(8 + i, t)) : 0).append(i < 3 ? "," : "");
        }
        return types.toString() + valeurs;
    }

    private String echantillons() {
        if (voies == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < nbreValeur; k++) {
            double t = Signal.tempsEchantillon(k, dt);
            for (int v : voies) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(Signal.code16(Signal.tension(v, t)));
            }
        }
        return sb.toString();
    }

    // ---- réponse EP8 ----

    /** ajoute du texte à la réponse en attente ; un texte vide n'ajoute rien */
    private void repondre(String s) {
        if (s.isEmpty()) {
            return;
        }
        byte[] octets = s.getBytes(StandardCharsets.US_ASCII);
        byte[] reste = Arrays.copyOfRange(reponse, lu, reponse.length);
        reponse = Arrays.copyOf(reste, reste.length + octets.length);
        System.arraycopy(octets, 0, reponse, reste.length, octets.length);
        lu = 0;
    }

    private void viderReponse() {
        reponse = new byte[0];
        lu = 0;
    }
}
