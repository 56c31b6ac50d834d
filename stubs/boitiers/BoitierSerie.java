/*
 * Stand-in (simulation) : boîtier de mesure série simulé, branché derrière le remplaçant de
 * javax.comm (stubs/javax/comm). Il remplace le matériel réel (GTS II, µOrphy, GTI série), absent ici.
 */
package boitiers;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Base des boîtiers série simulés : découpe ce que le PC écrit et prépare les réponses.
 *
 * Réglage : propriété système "boitiers.serie" (défaut "GTI,GTS2,uORPHY"), une liste séparée par des
 * virgules, un port par élément : /dev/ttyS0, /dev/ttyS1, ... dans l'ordre. Valeur vide : aucun port.
 *   GTI                 boîtier de test GTI (commandes Y)
 *   GTS2[:prise...]     Orphy GTS II (commandes W) ; prises A et B, "A" par défaut ; "A=2" : module d'id 2
 *                       (id 1 sinon) ; "-" : aucun module. Ex. GTS2:A:B
 *   uORPHY[:entree...]  µOrphy (commandes Z) ; capsules sur les entrées 0 à 3, "0" par défaut ;
 *                       "1=2" : capsule reco 2 (reco 1 sinon), génération 1 ; "-" : aucune. Ex. uORPHY:0:1
 *   AUCUN (ou vide)     port sans rien de branché : tout ce qui est écrit se perd
 *
 * Découpage des octets reçus :
 *   - les commandes texte se terminent par '\r' (les '\n' et les NUL sont ignorés) ;
 *   - un octet 0x40+n ('@'..'O') reçu quand aucun texte n'est en cours est une lecture directe de
 *     l'entrée analogique n ; un octet 0x60+n une lecture de l'entrée binaire n (réponse : un octet 0 ou 1) ;
 *   - après "?TELE N", les N octets suivants sont la table d'une forme d'onde et sont avalés.
 * Un boîtier ne répond qu'aux commandes de sa famille (première lettre) et se tait sur les autres.
 * Les réponses sont rendues d'un coup, à l'octet qui termine la commande.
 */
public abstract class BoitierSerie {

    public static final String PROPRIETE = "boitiers.serie";
    public static final String DEFAUT = "GTI,GTS2,uORPHY";

    private final char famille;
    private final StringBuilder texte = new StringBuilder();
    private int octetsTableAIgnorer;
    private final ByteArrayOutputStream reponse = new ByteArrayOutputStream();

    protected BoitierSerie(char famille) {
        this.famille = famille;
    }

    /** un boîtier (ou null pour un port vide) par élément du réglage */
    public static List<BoitierSerie> depuisReglage(String reglage) {
        List<BoitierSerie> liste = new ArrayList<>();
        if (reglage.trim().isEmpty()) {
            return liste;
        }
        for (String element : reglage.split(",", -1)) {
            liste.add(creer(element));
        }
        return liste;
    }

    /** crée le boîtier décrit par un élément du réglage, par exemple "GTS2:A:B" */
    public static BoitierSerie creer(String element) {
        String[] parties = element.trim().split(":");
        List<String> prises = new ArrayList<>();
        for (int i = 1; i < parties.length; i++) {
            if (!parties[i].trim().isEmpty()) {
                prises.add(parties[i].trim());
            }
        }
        switch (parties[0].trim().toUpperCase()) {
            case "GTI":
                return new BoitierGTI();
            case "GTS2":
                return new BoitierGTS2(lirePrises(prises, "AB", "A"));
            case "UORPHY":
            case "MICROORPHY":
                return new BoitierMicroOrphy(lirePrises(prises, "0123", "0"));
            case "":
            case "AUCUN":
                return null;
            default:
                System.err.println("boitiers.serie : boîtier inconnu \"" + element.trim() + "\", port laissé vide");
                return null;
        }
    }

    /** id présent sur chaque prise (0 = rien) ; noms = noms des prises dans l'ordre, ex. "AB" */
    private static int[] lirePrises(List<String> jetons, String noms, String nomDefaut) {
        int[] ids = new int[noms.length()];
        if (jetons.isEmpty()) {
            jetons = List.of(nomDefaut);
        }
        for (String jeton : jetons) {
            if (jeton.equals("-")) {
                continue;
            }
            String[] p = jeton.split("=", 2);
            String prise = p[0].trim().toUpperCase();
            int i = prise.length() == 1 ? noms.indexOf(prise) : -1;
            try {
                int id = p.length > 1 ? Integer.parseInt(p[1].trim()) : 1;
                if (i < 0) {
                    throw new NumberFormatException();
                }
                ids[i] = id;
            } catch (NumberFormatException e) {
                System.err.println("boitiers.serie : prise \"" + jeton + "\" ignorée");
            }
        }
        return ids;
    }

    /** un octet écrit par le PC ; rend les octets de la réponse (souvent aucun) */
    public synchronized byte[] recevoir(int octet) {
        reponse.reset();
        int b = octet & 0xFF;
        if (octetsTableAIgnorer > 0) {
            octetsTableAIgnorer--;
        } else if (b == '\r') {
            String commande = texte.toString().trim();
            texte.setLength(0);
            if (!commande.isEmpty()) {
                commande(commande);
            }
        } else if (b == '\n' || b == 0) {
            // ignoré
        } else if (texte.length() == 0 && b >= 0x40 && b <= 0x4F) {
            lectureAnalogique(b - 0x40);
        } else if (texte.length() == 0 && b >= 0x60 && b <= 0x6F) {
            reponse.write(Signal.etatBinaire(b - 0x60, Signal.maintenant()));
        } else {
            texte.append((char) b);
        }
        return reponse.toByteArray();
    }

    /** le port est fermé : le texte à moitié reçu est oublié (l'état du boîtier reste) */
    public synchronized void deconnecter() {
        texte.setLength(0);
        octetsTableAIgnorer = 0;
    }

    private void commande(String commande) {
        String[] mots = commande.split("\\s+");
        String mot = mots[0].toUpperCase();
        if (mot.length() < 2) {
            return;
        }
        String nom = mot.substring(1);
        if (nom.equals("TELE")) {
            // table d'une forme d'onde, quelle que soit la famille : ce ne sont pas des commandes
            octetsTableAIgnorer = Math.max(0, entier(mots, 1, 0));
        } else if (mot.charAt(0) == famille) {
            traiter(nom, mots);
        }
    }

    /** commande de la famille du boîtier ; nom sans la lettre de famille, mots = la commande découpée */
    protected abstract void traiter(String nom, String[] mots);

    /** octet 0x40+n : lecture directe de l'entrée analogique n */
    protected abstract void lectureAnalogique(int n);

    protected void envoyer(String s) {
        reponse.writeBytes(s.getBytes(StandardCharsets.US_ASCII));
    }

    protected void envoyerLigne(String s) {
        envoyer(s + "\r\n");
    }

    /** une valeur sur deux octets, octet de poids faible d'abord */
    protected void envoyerMot16(int code) {
        reponse.write(code & 0xFF);
        reponse.write((code >> 8) & 0xFF);
    }

    /** mots[i] lu comme entier, ou defaut s'il manque ou n'est pas un entier */
    protected static int entier(String[] mots, int i, int defaut) {
        try {
            return i < mots.length ? Integer.parseInt(mots[i]) : defaut;
        } catch (NumberFormatException e) {
            return defaut;
        }
    }

    /**
     * Échantillons debut..debut+nombre-1 d'une acquisition : entrelacés voie par voie dans l'ordre de
     * voies, l'échantillon k de la voie v étant pris à Signal.tempsEchantillon(k, dt). Rendus en décimal
     * séparés par des virgules (sans virgule finale), suivis de "\r\n" ; rien du tout si nombre = 0.
     */
    protected void envoyerEchantillons(int[] voies, int dt, int debut, int nombre, boolean dixBits) {
        if (voies.length == 0 || nombre <= 0 || debut < 0) {
            return;
        }
        StringBuilder s = new StringBuilder();
        for (int j = debut; j < debut + nombre; j++) {
            double u = Signal.tension(voies[j % voies.length], Signal.tempsEchantillon(j / voies.length, dt));
            if (j > debut) {
                s.append(',');
            }
            s.append(dixBits ? Signal.code10(u) : Signal.code16(u));
        }
        envoyerLigne(s.toString());
    }
}
