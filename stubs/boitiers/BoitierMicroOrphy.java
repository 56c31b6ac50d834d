/*
 * Stand-in (simulation) : µOrphy (Orphy Portable 2) série simulé (commandes Z), derrière le remplaçant
 * de javax.comm. Il remplace le matériel réel, absent ici.
 */
package boitiers;

/**
 * µOrphy simulé. Réponses :
 *   ZVERSION            "Orphy Portable 2 (boitier simule)\r\n" puis "Version 1.0\r\n"
 *   ZRECO               20 entiers séparés par des virgules, puis "\r\n" : [4..7] génération des capsules
 *                       des entrées 0 à 3, [8..11] leur reco (0 = aucune), [12..15] code 10 bits de
 *                       l'entrée (0 sans capsule) ; [0..3] et [16..19] valent 0
 *   ZEA n               "<code10>\r\n\r\n" : une ligne décimale puis une ligne vide
 *   ZTOUT               codes 10 bits des entrées 0 à 7, séparés par des virgules, puis "\r\n"
 *   octet 0x40+n        2 octets, poids faible d'abord : code10(tension(n, maintenant))
 *   ZGOI                lance une acquisition (pas de réponse) : le programme n'envoie ni voies ni dt,
 *                       le boîtier prend donc les entrées qui ont une capsule, dans l'ordre (l'entrée 0
 *                       s'il n'y en a pas), au pas dt = 40 (défaut du programme)
 *   ZRESUL debut N      exactement N valeurs décimales séparées par des virgules (sans virgule finale),
 *                       puis "\r\n" : les échantillons entrelacés debut..debut+N-1
 *   le reste (ZASC, ZFORMAT, ZSBIT, ZBIN, ZRESET, ...) : silence
 */
public class BoitierMicroOrphy extends BoitierSerie {

    private static final int DT_ACQUISITION = 40;

    private final int[] capsules;   // reco de la capsule sur les entrées 0 à 3, 0 = aucune
    private final int[] voiesAcquises;

    public BoitierMicroOrphy(int[] capsules) {
        super('Z');
        this.capsules = capsules;
        int n = 0;
        for (int reco : capsules) {
            n += reco != 0 ? 1 : 0;
        }
        int[] voies = new int[Math.max(1, n)];   // entrée 0 si aucune capsule
        int i = 0;
        for (int e = 0; e < capsules.length; e++) {
            if (capsules[e] != 0) {
                voies[i++] = e;
            }
        }
        this.voiesAcquises = voies;
    }

    @Override
    protected void lectureAnalogique(int n) {
        envoyerMot16(Signal.code10(Signal.tension(n, Signal.maintenant())));
    }

    @Override
    protected void traiter(String nom, String[] mots) {
        double t = Signal.maintenant();
        switch (nom) {
            case "VERSION":
                envoyerLigne("Orphy Portable 2 (boitier simule)");
                envoyerLigne("Version 1.0");
                break;
            case "RECO":
                int[] r = new int[20];
                for (int e = 0; e < 4; e++) {
                    if (capsules[e] != 0) {
                        r[4 + e] = 1;
                        r[8 + e] = capsules[e];
                        r[12 + e] = Signal.code10(Signal.tension(e, t));
                    }
                }
                StringBuilder s = new StringBuilder();
                for (int i = 0; i < r.length; i++) {
                    s.append(i > 0 ? "," : "").append(r[i]);
                }
                envoyerLigne(s.toString());
                break;
            case "EA":
                envoyer(Signal.code10(Signal.tension(entier(mots, 1, 0), t)) + "\r\n\r\n");
                break;
            case "TOUT":
                StringBuilder tout = new StringBuilder();
                for (int n = 0; n < 8; n++) {
                    tout.append(n > 0 ? "," : "").append(Signal.code10(Signal.tension(n, t)));
                }
                envoyerLigne(tout.toString());
                break;
            case "RESUL":
                envoyerEchantillons(voiesAcquises, DT_ACQUISITION, entier(mots, 1, 0), entier(mots, 2, 0), true);
                break;
            default:
                // ZGOI et les commandes sans réponse
                break;
        }
    }
}
