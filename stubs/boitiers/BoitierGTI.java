/*
 * Stand-in (simulation) : boîtier de test GTI série simulé (commandes Y), celui que la fenêtre de test
 * (DialogTest) interroge, derrière le remplaçant de javax.comm. Il remplace le matériel réel, absent ici.
 */
package boitiers;

/**
 * GTI série simulé. Réponses :
 *   YERR                trois lignes : "GTI serie (boitier simule)\r\n", "Version 1.0\r\n", "Pret\r\n"
 *   YEA n               2 octets, poids faible d'abord : code16(tension(n, maintenant))
 *   octet 0x40+n        les mêmes 2 octets
 *   le reste : silence
 */
public class BoitierGTI extends BoitierSerie {

    public BoitierGTI() {
        super('Y');
    }

    @Override
    protected void lectureAnalogique(int n) {
        envoyerMot16(Signal.code16(Signal.tension(n, Signal.maintenant())));
    }

    @Override
    protected void traiter(String nom, String[] mots) {
        switch (nom) {
            case "ERR":
                envoyerLigne("GTI serie (boitier simule)");
                envoyerLigne("Version 1.0");
                envoyerLigne("Pret");
                break;
            case "EA":
                lectureAnalogique(entier(mots, 1, 0));
                break;
            default:
                break;
        }
    }
}
