package ATNA;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import boitiers.Signal;

/**
 * décodage des valeurs lues: calibres des GTS 2 et GTI 2, échelle des modules (module.xml),
 * échelle des capsules µOrphy (capsule.xml), lus sur les boîtiers simulés
 */
public class DecodageTest {

    @Test
    public void calibresEtModuleDuGTS2() {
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
        assertEquals(70.0, gts2.getValeurEA(0, 10, 16384), 0.01);
        assertEquals(500.0, gts2.getValeurEA(0, 11, 16384), 0.1);
        //lecture directe d'une voie
        double t = Signal.maintenant();
        assertEquals(Signal.tension(3, t), gts2.getValeurEA(0, 3, gts2.getValeurVoie(3)), 0.01);
    }

    @Test
    public void capsulesDuMicroOrphy() {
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
}
