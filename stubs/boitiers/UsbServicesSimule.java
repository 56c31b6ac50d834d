/*
 * Stand-in (simulation) : tient lieu de l'implémentation javax.usb du système (la classe que
 * javax.usb.UsbHostManager charge d'après la clé javax.usb.services du fichier javax.usb.properties,
 * cf. stubs/javax.usb.properties). Aucun accès au matériel : le hub racine porte des boîtiers simulés.
 *
 * Réglage : propriété système boitiers.usb (lue quand le hub est construit, une fois par objet
 * services ; UsbHostManager n'en crée qu'un par JVM, donc les boîtiers gardent leur état).
 *   liste séparée par des virgules, un boîtier par élément ; défaut "GTI2" ; vide = aucun boîtier.
 *   GTI2          GTI 2 avec un module sur la prise 1
 *   GTI2:0:3      GTI 2 avec un module sur les prises 0 et 3 (prises 0 à 3)
 *   GTI2:         GTI 2 sans module
 *   ex. -Dboitiers.usb=GTI2,GTI2:0:1   deux GTI 2
 */
package boitiers;

import java.util.ArrayList;
import java.util.List;

import javax.usb.UsbHub;
import javax.usb.UsbServices;
import javax.usb.Version;
import javax.usb.event.UsbServicesListener;

public class UsbServicesSimule implements UsbServices {

    public static final String PROPRIETE = "boitiers.usb";
    public static final String DEFAUT = "GTI2";

    private UsbHubSimule racine;

    /** constructeur public sans argument : UsbHostManager l'appelle par Class.newInstance() */
    public UsbServicesSimule() {
    }

    public synchronized UsbHub getRootUsbHub() {
        if (racine == null) {
            racine = new UsbHubSimule(lireReglage(System.getProperty(PROPRIETE, DEFAUT)));
        }
        return racine;
    }

    /** construit les boîtiers décrits par le réglage ; un élément incompris est signalé et ignoré */
    static List<UsbPeripheriqueSimule> lireReglage(String reglage) {
        List<UsbPeripheriqueSimule> liste = new ArrayList<>();
        for (String element : reglage.split(",")) {
            element = element.trim();
            if (element.isEmpty()) {
                continue;
            }
            String[] champs = element.split(":", -1);
            if (!champs[0].trim().equalsIgnoreCase("GTI2")) {
                System.err.println("[simulation USB] " + PROPRIETE + " : boîtier inconnu « " + element + " », ignoré");
                continue;
            }
            boolean[] prises = new boolean[4];
            if (champs.length == 1) {
                prises[1] = true;
            }
            for (int i = 1; i < champs.length; i++) {
                String c = champs[i].trim();
                if (c.isEmpty()) {
                    continue;
                }
                try {
                    prises[Integer.parseInt(c)] = true;
                } catch (RuntimeException e) {
                    System.err.println("[simulation USB] " + PROPRIETE + " : prise « " + c + " » invalide (0 à 3) dans « "
                            + element + " », ignorée");
                }
            }
            liste.add(new UsbBoitierGTI2(prises).getPeripherique());
        }
        return liste;
    }

    /**
     * Listeners are dropped and no attach or detach event is ever sent, unlike a real javax.usb
     * implementation.
     */
    public void addUsbServicesListener(UsbServicesListener l) {
    }

    public void removeUsbServicesListener(UsbServicesListener l) {
    }

    public String getApiVersion() {
        return Version.getApiVersion();
    }

    public String getImpVersion() {
        return "1.0 (simulation)";
    }

    public String getImpDescription() {
        return "javax.usb simulé (stand-in) : boîtiers " + PROPRIETE + "=" + System.getProperty(PROPRIETE, DEFAUT);
    }
}
