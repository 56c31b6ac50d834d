/*
 * Stand-in (simulation) : Orphy GTS II série simulée (commandes W), derrière le remplaçant de javax.comm.
 * Elle remplace le matériel réel, absent ici.
 */
package boitiers;

/**
 * Orphy GTS II simulée. Réponses :
 *   WVERSION            "ORPHY GTS II\r\n" puis "Version 2.0 (boitier simule)\r\n"
 *   WRECO               "idA,idB,valA,valB\r\n" : id du module de chaque prise (0 = aucune),
 *                       val = code 16 bits de la tension de la voie du module (voie 10 + prise), 0 si vide
 *   WTOUT               codes 16 bits des entrées 0 à 11, séparés par des virgules, puis "\r\n"
 *   octet 0x40+n        2 octets, poids faible d'abord : code16(tension(n, maintenant))
 *   WPE nEA N dt P v1 v2 ...   retenu (pas de réponse) ; WRESET l'oublie
 *   WGOR, WGOFR n, WGOAR s sens 0   acquisition, puis envoi des N×nEA échantillons (décimaux, virgules,
 *                       entrelacés dans l'ordre de WPE)
 *   WGO, WGOF, WGOA, WGENEACQUI ...  acquisition sans envoi ; WRESUL debut nombre envoie ensuite
 *                       les échantillons demandés
 *   le reste (WASC, WBIN, WFORMAT, WCONFEF, WSYNTH, WDAC, WTELE, WPWM, WRBIT, WSBIT, WSBLOC, ...) : silence
 */
public class BoitierGTS2 extends BoitierSerie {

    private final int[] modules;        // id du module sur les prises A et B, 0 = aucun
    private int[] voies = new int[0];   // voies de la dernière commande WPE
    private int nbreValeur;
    private int dt = 40;

    public BoitierGTS2(int[] modules) {
        super('W');
        this.modules = modules;
    }

    @Override
    protected void lectureAnalogique(int n) {
        envoyerMot16(Signal.code16(Signal.tension(n, Signal.maintenant())));
    }

    @Override
    protected void traiter(String nom, String[] mots) {
        double t = Signal.maintenant();
        switch (nom) {
            case "VERSION":
                envoyerLigne("ORPHY GTS II");
                envoyerLigne("Version 2.0 (boitier simule)");
                break;
            case "RECO":
                envoyerLigne(modules[0] + "," + modules[1] + ","
                        + (modules[0] != 0 ? Signal.code16(Signal.tension(10, t)) : 0) + ","
                        + (modules[1] != 0 ? Signal.code16(Signal.tension(11, t)) : 0));
                break;
            case "TOUT":
                StringBuilder s = new StringBuilder();
                for (int n = 0; n < 12; n++) {
                    s.append(n > 0 ? "," : "").append(Signal.code16(Signal.tension(n, t)));
                }
                envoyerLigne(s.toString());
                break;
            case "RESET":
                voies = new int[0];
                nbreValeur = 0;
                dt = 40;
                break;
            case "PE":
                // WPE nEA NbreValeur dt NbrePeriode v1 v2 ...
                if (mots.length > 5) {
                    int nEA = Math.min(entier(mots, 1, 0), mots.length - 5);
                    nbreValeur = Math.max(0, entier(mots, 2, 0));
                    dt = entier(mots, 3, 40);
                    voies = new int[Math.max(0, nEA)];
                    for (int i = 0; i < voies.length; i++) {
                        voies[i] = entier(mots, 5 + i, 0);
                    }
                }
                break;
            case "GOR":
            case "GOFR":
            case "GOAR":
                envoyerEchantillons(voies, dt, 0, nbreValeur * voies.length, false);
                break;
            case "RESUL":
                int debut = entier(mots, 1, 0);
                int nombre = Math.min(entier(mots, 2, 0), nbreValeur * voies.length - debut);
                envoyerEchantillons(voies, dt, debut, nombre, false);
                break;
            default:
                // commandes sans réponse
                break;
        }
    }
}
