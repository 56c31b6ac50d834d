package ATNA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicReference;

import javax.comm.CommPort;

import org.junit.Test;

import boitiers.Signal;

/**
 * décodage des valeurs lues: calibres des GTS 2 et GTI 2, échelle des modules (module.xml),
 * échelle des capsules µOrphy (capsule.xml), lus sur les boîtiers simulés; octets bruts lus sur le
 * port série, port rendu ou tenu par un autre programme, échange USB interrompu ou coupé
 */
public class DecodageTest {

    @Test
    public void calibresEtModuleDuGTS2() throws Exception {
        // This selects the simulated units that the serial port talks to, as Essai.demarrer does.
        System.setProperty("boitiers.serie", "GTS2:A:B=2");
        ClassOrphyGTS2s gts2 = new ClassOrphyGTS2s();
        gts2.setPortSerie(new PortSerie());
        gts2.setInterface("Orphy GTS 2", "/dev/ttyS0", "Orphy GTS 2");
        //calibre ±10 V et ±30 V, codes négatifs en complément à deux
        assertEquals(5.0, gts2.getValeurEA(0, 0, 16384), 0.001);
        assertEquals(-5.0, gts2.getValeurEA(0, 0, 49152), 0.001);
        assertEquals(15.0, gts2.getValeurEA(1, 0, 16384), 0.001);
        assertEquals(-15.0, gts2.getValeurEA(1, 0, 49152), 0.001);
        //modules reconnus: thermomètre -20..120 °C et luxmètre 0..1000 lx sur 0..10 V
        gts2.setReconnaissanceCapteur();
        assertEquals(2, gts2.getListeModule().size());
        assertEquals("°C", gts2.getListeModule().get(0).getUnite());
        // Channels 10 and 11 go through the two modules. 5 V gives 70 on the first and 100·5 = 500
        // lx on the second.
        assertEquals(70.0, gts2.getValeurEA(0, 10, 16384), 0.01);
        assertEquals(500.0, gts2.getValeurEA(0, 11, 16384), 0.1);
        //lecture directe d'une voie
        double t = Signal.maintenant();
        // The expected voltage is computed just before the read. The 0.01 tolerance covers the
        // change in between.
        assertEquals(Signal.tension(3, t), gts2.getValeurEA(0, 3, gts2.getValeurVoie(3)), 0.01);
        //détection par la version
        assertTrue(gts2.testOrphy());
        //octets bruts: OrphyGTS lit le premier des deux octets (poids faible), OrphyGTS2 les deux
        OrphyGTS gts = new OrphyGTS();
        gts.setPortSerie(new PortSerie().getPort(0));
        Hashtable<Integer, Integer> octets = gts.LectureAllVoies();
        t = Signal.maintenant();
        // Only the low byte is compared, modulo 256. A masked gap below 60 or above 196 (256 − 60)
        // means the values are within 60 of each other either way. For example, 10 against 250
        // gives 16.
        for (int i = 0; i < 7; i++) {
            assertTrue(octets.get(i) < 256);
            int ecart = (Signal.code16(Signal.tension(i, t)) - octets.get(i)) & 0xFF;
            assertTrue(ecart < 60 || ecart > 196);
        }
        OrphyGTS2 gts16 = new OrphyGTS2();
        gts16.setPortSerie(new PortSerie().getPort(0));
        AtomicReference<Hashtable<Integer, Integer>> mots = new AtomicReference<>();
        // The read runs on its own thread with a 10 s join. A read that hangs leaves mots null and
        // fails the check instead of blocking the test run.
        Thread lecture = new Thread(() -> mots.set(gts16.LectureAllVoies()));
        lecture.start();
        lecture.join(10000);
        assertNotNull(mots.get());
        t = Signal.maintenant();
        for (int i = 0; i < 7; i++) {
            assertEquals(Signal.code16(Signal.tension(i, t)), mots.get().get(i), 60);
        }
    }

    @Test
    public void capsulesDuMicroOrphy() throws Exception {
        System.setProperty("boitiers.serie", "uORPHY:0:1=2");
        ClassOrphyPortable2 portable = new ClassOrphyPortable2();
        portable.setPortSerie(new PortSerie());
        portable.setInterface("µOrphy", "/dev/ttyS0", "µOrphy");
        portable.setReconnaissanceCapteur();
        assertEquals(2, portable.getlisteCapsule().size());
        //capsule 1: 0..5 V, capsule 2: -20..110 °C, sur 1024 pas
        assertEquals(2.5, portable.getValeurEA(0, 0, 512), 0.001);
        assertEquals(45.0, portable.getValeurEA(0, 1, 512), 0.001);
        assertEquals("T", portable.getCapsule(1).getNom());
        assertEquals(2, portable.getcalibre(1).length);
        //une voie sans capsule vaut 0
        assertEquals(0.0, portable.getValeurEA(0, 2, 512), 0);
        assertEquals(Signal.tension(0, Signal.maintenant()), portable.getValeurEA(0, 0, portable.getValeurVoie(0)), 0.01);
        //une lecture interrompue rend le port
        Thread.currentThread().interrupt();
        portable.getValeurVoie(0);
        assertTrue(Thread.interrupted());
        assertFalse(portable.getPortSerie().isOpen());
        //port tenu par un autre programme: lecture et demande abandonnent après l'attente de l'ouverture (5 s)
        CommPort tenu = portable.getPortSerie().getPort(0).open("autre", 0);
        AtomicReference<Integer> valeur = new AtomicReference<>();
        AtomicReference<String> reponse = new AtomicReference<>();
        Thread essai = new Thread(() -> {
            valeur.set(portable.getValeurVoie(0));
            reponse.set(portable.getData("ZTOUT\r"));
        });
        essai.start();
        essai.join(20000);
        try {
            // The expected results of a failed read and a failed request are 0 and "". The finally
            // block frees the port even if a check fails.
            assertEquals(Integer.valueOf(0), valeur.get());
            assertEquals("", reponse.get());
        } finally {
            tenu.close();
        }
    }

    @Test
    public void moduleDuGTI2() {
        ClassOrphyGTI2 gti2 = new ClassOrphyGTI2();
        ClassModule module = new ClassModule();
        module.setNroPrise(1);
        gti2.LectureFichierModule(2, module);
        gti2.getListeModule().add(module);
        //voies 0 à 7 en volts, au-delà le module de la prise voie-8
        assertEquals(5.0, gti2.getValeurEA(0, 7, 16384), 0.001);
        assertEquals(500.0, gti2.getValeurEA(0, 9, 16384), 0.1);
        assertEquals(-5.0, gti2.getValeurEA(0, 8, 49152), 0.001);
    }

    /** GTI 2 simulé: un échange interrompu ne rend pas de texte, une coupure termine l'attente de la réponse */
    @Test
    public void echangeInterrompuOuCoupeDuGTI2() throws Exception {
        ClassInterfaceUSB usb = new ClassInterfaceUSB();
        usb.searchUsbDevice();
        ClassOrphyGTI2 gti2 = new ClassOrphyGTI2(usb.getListeGTI2u(0), usb);
        //WASC n'a pas de réponse: l'attente dure jusqu'à l'interruption
        AtomicReference<Object> fin = new AtomicReference<>();
        Thread attente = new Thread(() -> {
            try {
                fin.set(gti2.getData("WASC\r"));
            } catch (RuntimeException e) {
                fin.set(e);
            }
        });
        attente.start();
        // The wait lets getData reach its wait for a reply before the interrupt.
        Thread.sleep(500);
        attente.interrupt();
        attente.join(5000);
        // The message shows what was returned if the call ended without an exception.
        assertTrue(String.valueOf(fin.get()), fin.get() instanceof RuntimeException);
        //coupure (canaux fermés) pendant l'attente, par getData puis par ClassInterfaceUSB (getDataByte)
        Thread coupee = new Thread(() -> gti2.getData("WASC\r"));
        coupee.start();
        // The sleep lets the call start waiting before fermeture closes the channels. The call
        // must then end within the 5 s join.
        Thread.sleep(1500);
        gti2.fermeture();
        coupee.join(5000);
        assertFalse(coupee.isAlive());
        // A new instance is used because the first one is closed.
        ClassOrphyGTI2 gti2bis = new ClassOrphyGTI2(usb.getListeGTI2u(0), usb);
        coupee = new Thread(() -> gti2bis.getDataByte("WASC\r".getBytes()));
        coupee.start();
        Thread.sleep(1500);
        gti2bis.fermeture();
        coupee.join(5000);
        assertFalse(coupee.isAlive());
    }
}
