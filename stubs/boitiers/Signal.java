package boitiers;

/**
 * Stand-in (simulation) : les grandeurs que mesurent les boîtiers simulés de stubs/.
 * Ce n'est pas un matériel réel : chaque boîtier simulé (série ou USB) lit ses entrées ici.
 *
 * Règle, la même pour les lectures directes et pour les acquisitions temporelles :
 *   tension de l'entrée analogique n au temps t (s) :  U(n,t) = 0,5·(n+1) + 0,2·sin(2π·t/20)  volts
 *   état de l'entrée binaire n au temps t (s)       :  1 pendant la première moitié de chaque seconde, 0 ensuite
 * Lecture directe : t = secondes écoulées depuis le chargement de cette classe.
 * Acquisition temporelle : l'échantillon k est pris à t = k·dt·1e-5 s (dt en pas de 10 µs, comme ClassParametreTemps).
 * Codage : 16 bits (GTS 2, GTI 2, GTI série) = U·65535/20, complément à deux pour U < 0 ;
 *          10 bits (µOrphy) = U·1024/5 borné à 0..1023.
 */
public final class Signal {
    private static final long DEPART = System.nanoTime();

    private Signal() {
    }

    /** secondes écoulées depuis le départ de la simulation */
    public static double maintenant() {
        return (System.nanoTime() - DEPART) / 1e9;
    }

    /** tension de l'entrée analogique n au temps t */
    public static double tension(int n, double t) {
        return 0.5 * (n + 1) + 0.2 * Math.sin(2 * Math.PI * t / 20);
    }

    /** état de l'entrée binaire n au temps t */
    public static int etatBinaire(int n, double t) {
        return (t - Math.floor(t)) < 0.5 ? 1 : 0;
    }

    /** code 16 bits d'une tension (calibre ±10 V) */
    public static int code16(double u) {
        int code = (int) Math.round(u * 65535 / 20);
        return code < 0 ? code + 65536 : code;
    }

    /** code 10 bits d'une tension (0..5 V) */
    public static int code10(double u) {
        return (int) Math.max(0, Math.min(1023, Math.round(u * 1024 / 5)));
    }

    /** temps de l'échantillon k d'une acquisition de pas dt (pas de 10 µs) */
    public static double tempsEchantillon(int k, int dt) {
        return k * dt * 1e-5;
    }
}
