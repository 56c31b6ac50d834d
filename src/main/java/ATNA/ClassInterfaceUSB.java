/*
 * Finds USB devices under the host's virtual root hub through javax.usb and exchanges commands
 * with them over pipes, using a status-polling handshake. searchUsbDevice has to run first: it
 * fetches the root hub and walks the device tree, sorting devices of the stored vendor id into two
 * lists by product id, which the count and index getters then read. The command methods
 * (sendString, sendCommande, sendCommandeByte) take pipes that the caller has already opened. Each
 * one sends data on the pipeOUT4 argument, polls status bytes over pipeOUT1/pipeIN1 until the
 * device answers 1, and then reads reply packets from pipeIN8 while the device still reports data.
 * sendMessage and sendMesGTS2 instead claim interface 0 of the first GTI device themselves and
 * open, use and close their own pipes.
 */
package ATNA;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.usb.UsbClaimException;
import javax.usb.UsbDevice;
import javax.usb.UsbDisconnectedException;
import javax.usb.UsbEndpoint;
import javax.usb.UsbException;
import javax.usb.UsbHostManager;
import javax.usb.UsbHub;
import javax.usb.UsbInterface;
import javax.usb.UsbInterfacePolicy;
import javax.usb.UsbIrp;
import javax.usb.UsbNotActiveException;
import javax.usb.UsbNotOpenException;
import javax.usb.UsbPipe;
import javax.usb.UsbPort;
import javax.usb.UsbServices;
import javax.usb.util.UsbUtil;

public class ClassInterfaceUSB {

    /**
     * Set only by getVirtualRootUsbHub and null until then, so searchInterface and the walks
     * started from virtualRootUsbHub fail with a NullPointerException if called before it.
     */
    private UsbServices services = null;
    private UsbHub virtualRootUsbHub = null;
    /**
     * Default 0x170 equals the literal that getUsbDevicesWithId uses to fill listeGTI2u; 0x09
     * below is the USB hub class code.
     */
    private short productId = (short) 0x170;
    private short vendorId = (short) 0x10FC;
    private byte deviceClass = (byte) 0x09;
    private String manufacturingString = "micrelec";
    /**
     * Holds every device matching the vendor id from the latest searchUsbDevice, including hubs of
     * that vendor and products outside both lists.
     */
    private List usbOrphy = null;
    /**
     * Both lists are only appended to and never cleared, so running searchUsbDevice twice lists
     * each device twice and doubles the counts from the getnbreOrphy methods.
     */
    private ArrayList<UsbDevice> listeGTS2u = new ArrayList<UsbDevice>();
    private ArrayList<UsbDevice> listeGTI2u = new ArrayList<UsbDevice>();

    /**
     * Valid indexes run from 0 to getnbreOrphyGTI2u() - 1; before any searchUsbDevice the list is
     * empty and every index throws IndexOutOfBoundsException.
     */
    public UsbDevice getListeGTI2u(int index) {
        return listeGTI2u.get(index);
}
    public int getnbreOrphyGTS2u() {
        return listeGTS2u.size();
}
    public int getnbreOrphyGTI2u() {
        return listeGTI2u.size();
}

    /**
     * Order matters: the root hub must be fetched before the two walks and the interface-class
     * search, all of which start from virtualRootUsbHub.
     */
    public void searchInterfaceUSB() {
        getVirtualRootUsbHub();
        processUsingGetAttachedUsbDevices(virtualRootUsbHub, "-");
        processUsingGetUSbPorts(virtualRootUsbHub, "-");
        searchInterface();
    }
    /* -------------------------------------------------------------------------
     * Obtient le UsbHub virtuel pour l'hote sous lequel tous les périphériques USB sont
     * branchés.
     * -------------------------------------------------------------------------
     */

    public void getVirtualRootUsbHub() {
        // UsbHostManager loads the javax.usb implementation named in its javax.usb.properties
        // configuration; checked and security failures become unchecked RuntimeExceptions that
        // keep only the message, so callers lose the original exception type.
        try {
            services = UsbHostManager.getUsbServices();
        } catch (UsbException uE) {
            throw new RuntimeException("Erreur: " + uE.getMessage());
        } catch (SecurityException sE) {
            throw new RuntimeException("Erreur: " + sE.getMessage());
        }


        try {
            // The virtual root hub has no physical port; its attached devices are the root hubs of
            // the host controllers.
            virtualRootUsbHub = services.getRootUsbHub();
        } catch (UsbException uE) {
            throw new RuntimeException("Erreur: " + uE.getMessage());
        } catch (SecurityException sE) {
            throw new RuntimeException("Erreur: " + sE.getMessage());
        }
    }

    /*
     * -----------------------------------------------------------------------------
     * Fonction récursive de parcours des périphériques USB d'un hub USB, se sert de getAttachedUsbDevices
     * pour obtenir les périphériques USB attachés au hub
     * 
     * ------------------------------------------------------------------------------
     */

    public void processUsingGetAttachedUsbDevices(UsbDevice usbDevice, String prefix) {
        // Non-hub devices end the recursion. The prefix gains one "+" per level ("-" at the root,
        // "-+" for its children, "-++" below), but nothing here prints it.
        if (!usbDevice.isUsbHub()) {
            System.out.println("Hub");
            return;
        }
            UsbHub usbHub = (UsbHub) usbDevice;
            // Lists only ports that currently have a device plugged in, so no empty-port check is
            // needed in this walk.
            List attachedUsbDevices = usbHub.getAttachedUsbDevices();
            for (int i = 0; i < attachedUsbDevices.size(); i++) {
                UsbDevice device = (UsbDevice) attachedUsbDevices.get(i);
                processUsingGetAttachedUsbDevices(device, prefix + "+");
            }
        
    }

    /*
     * --------------------------------------------------------------------------------
     * Fonction récursive de parcours des périphériques USB d'un hub USB, elle se sert
     * des UsbPort du hub pour atteindre les périphériques attachés.
     * 
     * --------------------------------------------------------------------------------
     */
    public void processUsingGetUSbPorts(UsbDevice usbDevice, String prefix) {
        UsbHub usbHub = null;


        if (!usbDevice.isUsbHub()) {
         return;   
            
        }


        usbHub = (UsbHub) usbDevice;

        List usbPorts = usbHub.getUsbPorts();

        for (int i = 0; i < usbPorts.size(); i++) {
            UsbPort port = (UsbPort) usbPorts.get(i);

            // Empty ports are skipped because they have no device to recurse into; this gives the
            // same tree as the attached-device walk, reached port by port.
            if (port.isUsbDeviceAttached()) {
                processUsingGetUSbPorts(port.getUsbDevice(), prefix + "+");
            }
        }
    }

    /**
     * Searches the whole tree for interfaces of class 0x09; it does not fetch the root hub itself,
     * so getVirtualRootUsbHub must have run first.
     */
    public void searchInterface() {
        getUsbInterfacesWithInterfaceClass(virtualRootUsbHub, (byte) 0x09);

    }

    public List getUsbInterfacesWithInterfaceClass(UsbDevice usbDevice, byte interfaceClass) {
        List list = new ArrayList();

        // An unconfigured device adds nothing, and its children are not visited either, because
        // the hub recursion sits inside this branch.
        if (usbDevice.isConfigured()) {
            List ifaces = usbDevice.getActiveUsbConfiguration().getUsbInterfaces();
            for (int i = 0; i < ifaces.size(); i++) {
                UsbInterface usbInterface = (UsbInterface) ifaces.get(i);
                if (interfaceClass == usbInterface.getUsbInterfaceDescriptor().bInterfaceClass()) {
                    list.add(usbInterface);

                }
            }

            // Depth-first: a hub's own matching interfaces come before those of the devices below
            // it.
            if (usbDevice.isUsbHub()) {
                List devices = ((UsbHub) usbDevice).getAttachedUsbDevices();
                for (int i = 0; i < devices.size(); i++) {
                    list.addAll(getUsbInterfacesWithInterfaceClass((UsbDevice) devices.get(i), interfaceClass));

                }
            }
        }
        return list;
    }

    /**
     * Refetches the root hub on each call, so devices plugged in since the last search are seen,
     * while earlier entries stay in the two lists.
     */
    public void searchUsbDevice() {
        getVirtualRootUsbHub();
        usbOrphy = getUsbDevicesWithId(virtualRootUsbHub, vendorId, productId);
    }

    /**
     * Pre-order flattening: a root hub with hubs A and B, each holding one device, yields five
     * entries in the order root, A, A's device, B, B's device.
     */
    public List getAllUsbDevices(UsbDevice usbDevice) {

        List list = new ArrayList();
        list.add(usbDevice);
        if (usbDevice.isUsbHub()) {
            List devices = ((UsbHub) usbDevice).getAttachedUsbDevices();
            for (int i = 0; i < devices.size(); i++) {
                list.addAll(getAllUsbDevices((UsbDevice) devices.get(i)));
            }
        }
        return list;
    }

    /**
     * Only the vendor id is compared; the produit argument is never tested, so every device of
     * that vendor is returned. As a side effect, product 0x160 goes into listeGTS2u and 0x170 into
     * listeGTI2u. Hubs are searched whether or not they match, so vendor devices behind any hub
     * are found.
     */
    public List getUsbDevicesWithId(UsbDevice usbDevice, short vendeur, short produit) {
        List list = new ArrayList();
        if (vendeur == usbDevice.getUsbDeviceDescriptor().idVendor()) {
            list.add(usbDevice);
            if (usbDevice.getUsbDeviceDescriptor().idProduct() == 0x160) {
                listeGTS2u.add(usbDevice);
            }
            if (usbDevice.getUsbDeviceDescriptor().idProduct() == 0x170) {
                listeGTI2u.add(usbDevice);
            }

        }
        if (usbDevice.isUsbHub()) {
            List devices = ((UsbHub) usbDevice).getAttachedUsbDevices();
            for (int i = 0; i < devices.size(); i++) {
                list.addAll(getUsbDevicesWithId((UsbDevice) devices.get(i), vendeur, produit));
            }
        }
        return list;
    }

    /**
     * Takes the first entry of listeGTI2u; with an empty list the IndexOutOfBoundsException is not
     * among the caught types and reaches the caller. It opens endpoint addresses 0x81 (direction
     * bit set, IN endpoint 1) and 0x02 (OUT endpoint 2), then runs 100 rounds, each sending one
     * byte holding the round number 0 to 99 and reading up to 64 bytes into the same buffer, so
     * each reply overwrites the previous one.
     */
    public void sendMesGTS2() {
        try {
            UsbDevice orphyEnCours = listeGTI2u.get(0);
            UsbInterface interfaceEnCours = orphyEnCours.getActiveUsbConfiguration().getUsbInterface((byte) 0x00);
            // Returning true from forceClaim asks the implementation to take the interface even
            // when another driver already holds it.
            interfaceEnCours.claim(new UsbInterfacePolicy() {

                public boolean forceClaim(UsbInterface usbInterface) {
                    return true;
                }
            });

            int nbreEndpoints = interfaceEnCours.getUsbEndpoints().size();
            UsbEndpoint EPIN = interfaceEnCours.getUsbEndpoint((byte) 0x81);
            UsbPipe pipeIN = EPIN.getUsbPipe();

            pipeIN.open();

            byte[] dataIN = new byte[64];

            UsbEndpoint EPOUT = interfaceEnCours.getUsbEndpoint((byte) 0x02);
            UsbPipe pipeOUT = EPOUT.getUsbPipe();
            pipeOUT.open();

            // One OUT IRP is reused for all rounds; setComplete(false) before each syncSubmit
            // resets its finished state so it can be submitted again.
            UsbIrp irpOUT = pipeOUT.createUsbIrp();

            for (int j = 0; j < 100; j++) {
                byte[] bversion = new byte[1];
                bversion[0] = (byte) j;
                irpOUT.setData(bversion);
                irpOUT.setComplete(false);

                pipeOUT.syncSubmit(irpOUT);

                UsbIrp irpIN = pipeIN.createUsbIrp();
                irpIN.setData(dataIN);
                irpIN.setComplete(false);
                pipeIN.syncSubmit(irpIN);
            }

            // javax.usb does not close a pipe that still has pending submissions, so each pipe is
            // aborted before it is closed, and both are closed before the interface is released.
            pipeIN.abortAllSubmissions();
            pipeIN.close();
            pipeOUT.abortAllSubmissions();
            pipeOUT.close();
            interfaceEnCours.release();
        } catch (UsbClaimException ex) {
            Logger.getLogger(ClassInterfaceUSB.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UsbException ex) {
            Logger.getLogger(ClassInterfaceUSB.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UsbNotActiveException ex) {
            Logger.getLogger(ClassInterfaceUSB.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UsbDisconnectedException ex) {
            Logger.getLogger(ClassInterfaceUSB.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    // Envoie 19 sur EP1OUT et lit l'etat sur EP1IN (au plus 5 essais) ; vrai si l'etat vaut 1
    private boolean askDataDisponible(UsbPipe pipeOUT, UsbPipe pipeIN, int bufferSizeOUT,int bufferSizeIN ) throws UsbException, InterruptedException {
        // The loop repeats only while the first byte is 0, so any other nonzero value stops it at
        // once and still gives false. Five zero answers give false after at least 500 ms of
        // sleeping. bufferSizeIN must be at least 1, or reading bufferIN[0] throws.
        boolean dataDispo = false;
        byte[] bufferIN = new byte[bufferSizeIN];
        UsbIrp irpOUT = pipeOUT.createUsbIrp();
        byte[] usbBusy = {0x13};
        UsbIrp irpIN = pipeIN.createUsbIrp();
        int nbreEssai = 0;
        do {
            Thread.sleep(100);
            irpOUT.setData(usbBusy);
            irpOUT.setComplete(false);
            pipeOUT.syncSubmit(irpOUT);
            // syncSubmit already blocks until the transfer ends, so this wait returns immediately.
            irpOUT.waitUntilComplete();
            System.out.println("envoie 19 sur EP1OUT");

            irpIN.setData(bufferIN);
            irpIN.setComplete(false);
            pipeIN.syncSubmit(irpIN);

            System.out.println("status emission PC vers H8");
            System.out.println(bufferIN[0]);
            nbreEssai ++;

        } while (bufferIN[0] == 0 && nbreEssai < 5);
        if (bufferIN[0] == 0x01) {
            dataDispo = true;
        }
        return dataDispo;
    }

    /**
     * Splits the default-charset bytes of the text into chunks of at most bufferSizeOut bytes, one
     * IRP each. For 150 bytes and a size of 64, i goes 0, 64, 128, 150 and the chunks are 64, 64
     * and 22 bytes. An empty text sends nothing. bufferSizeOut must be positive: with 0, min stays
     * 0, i never advances and the loop does not end.
     */
    private void sendTexte(UsbPipe pipeOUT, String texte,UsbPipe pipeIN, int bufferSizeOut ,int bufferSizeIn) throws UsbException {
        System.out.println(texte);
        byte[] buffer;
        byte[] bcommande = texte.getBytes();
        int i =0;
        while (i < bcommande.length) {
            buffer = new byte[bufferSizeOut];
            int min = Math.min(bcommande.length - i, bufferSizeOut);
            // The value printed after "a" is the chunk length, not the end index of the chunk.
            System.out.println("i/longueur:(" + Integer.toString(i) + " a " + Integer.toString(min) + ") / " + Integer.toString(bcommande.length) + " / " + Integer.toString(bufferSizeOut));
            for (int j = 0; j < min; j++) {
                buffer[j] = bcommande[i + j];
            }
            i += min;
            
            UsbIrp irpOUT_CMD4 = pipeOUT.createUsbIrp();
            // Sending only the first min bytes means the last chunk is not padded to the full
            // buffer size.
            irpOUT_CMD4.setData(buffer, 0, min);
            irpOUT_CMD4.setComplete(false);
            
            pipeOUT.syncSubmit(irpOUT_CMD4);
            irpOUT_CMD4.waitUntilComplete();
        }
        System.out.println("envoie texte reussi");
    }
    
    /**
     * Unlike sendTexte, the whole array goes out in a single IRP with no chunking, whatever packet
     * size the caller passes.
     */
    private void sendTexteByte(UsbPipe pipeOUT, byte[] texte,UsbPipe pipeIN, int bufferSizeOut ,int bufferSizeIn) throws UsbException {
        
            UsbIrp irpOUT_CMD4 = pipeOUT.createUsbIrp();
            irpOUT_CMD4.setData(texte);
            
            pipeOUT.syncSubmit(irpOUT_CMD4);
            irpOUT_CMD4.waitUntilComplete();
     
        System.out.println("envoie texte reussi");
    }

    // Envoie 0 sur EP1OUT et lit EP1IN ; vrai si le GTI 2 a des donnees a lire (octet 1)
    private boolean receptionDisponible(UsbPipe pipeOUT, UsbPipe pipeIN, int bufferSizeOUT,int bufferSizeIN) throws UsbException {
        // The OUT buffer is a full bufferSizeOUT bytes, all zero, not the single zero byte used in
        // sendMessage. Every caught exception is logged and then rethrown unchanged, so the caller
        // still sees the failure; only a first IN byte of exactly 1 gives true.
        boolean BufferGTI2Dispo = false;
        try {
            byte[] bufferOUT = new byte[bufferSizeOUT];
            bufferOUT[0]=  (byte) 0;
            UsbIrp irpOUT = pipeOUT.createUsbIrp();
            UsbIrp irpIN = pipeIN.createUsbIrp();
            byte[] bufferIN = new byte[bufferSizeIN];
            irpOUT.setData(bufferOUT);
            pipeOUT.syncSubmit(irpOUT);

            irpIN.setData(bufferIN);
            pipeIN.syncSubmit(irpIN);
            System.out.println("buffer IN:"+new String(bufferIN).trim());
            System.out.println("test buffer GTI 2 disponible:" + UsbUtil.toHexString(bufferIN[0]));
            
            if (bufferIN[0] == 0x01) {
                BufferGTI2Dispo = true;
            } 
        } catch (UsbException ex) {
            Logger.getLogger(ClassInterfaceUSB.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        } catch (UsbNotActiveException ex) {
            Logger.getLogger(ClassInterfaceUSB.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        } catch (UsbNotOpenException ex) {
            Logger.getLogger(ClassInterfaceUSB.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        } catch (IllegalArgumentException ex) {
            Logger.getLogger(ClassInterfaceUSB.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        } catch (UsbDisconnectedException ex) {
            Logger.getLogger(ClassInterfaceUSB.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
        return BufferGTI2Dispo;
    }
    
    /**
     * Blocks until askDataDisponible returns true, pausing 10 ms between calls, and has no overall
     * limit. USB and interrupt errors are only logged, so a caller cannot tell a failed send from
     * a successful one.
     */
    public void sendString(UsbDevice orphyEnCours,UsbPipe pipeIN1,int maxPacketSize1IN,UsbPipe pipeIN8,int maxPacketSize8IN,UsbPipe pipeOUT1,int maxPacketSize1OUT,UsbPipe pipeOUT4,int maxPacketSize4OUT, String commande ) {
        try {
            sendTexte(pipeOUT4, commande, pipeIN1,maxPacketSize4OUT,maxPacketSize1IN);
            Thread.sleep(10);

            while (!askDataDisponible(pipeOUT1,pipeIN1,maxPacketSize1OUT,maxPacketSize1IN)) {
                
                Thread.sleep(10);
            }
            System.out.println("envoie du message sur GTI 2");
        } catch (InterruptedException ex) {
            Logger.getLogger(ClassInterfaceUSB.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UsbException ex) {
            Logger.getLogger(ClassInterfaceUSB.class.getName()).log(Level.SEVERE, null, ex);
        } 
    
    }
    
    
    /**
     * Three phases, in this order: send the command, poll until the device accepts it, then poll
     * until data is ready. Each 8 IN packet is trimmed before it is appended, and String.trim also
     * strips the NUL padding: a 64-byte packet holding "OK\r" and then zeros adds "OK". Spaces at
     * packet edges are lost as well, so "A " followed by "B" gives "AB".
     */
    public String sendCommande(String commande, UsbDevice orphyEnCours,UsbPipe pipeIN1,int maxPacketSize1IN,UsbPipe pipeIN8,int maxPacketSize8IN,UsbPipe pipeOUT1,int maxPacketSize1OUT,UsbPipe pipeOUT4,int maxPacketSize4OUT) {
        // When an exception is caught, no text is returned as a reply: the error goes to the caller.
        StringBuffer valeurRetour = new StringBuffer();
        try {
            sendTexte(pipeOUT4, commande, pipeIN1,maxPacketSize4OUT,maxPacketSize1IN);

            // The do-while makes the first status poll happen at least 10 ms after the last chunk
            // is sent.
            do {
                Thread.sleep(10);
                System.out.println("Attente fin transmission");
            } while (!askDataDisponible(pipeOUT1,pipeIN1,maxPacketSize1OUT,maxPacketSize1IN));
            do {
                Thread.sleep(100);
                System.out.println("attente donnée disponible");
            } while (!receptionDisponible(pipeOUT1,pipeIN1,maxPacketSize1OUT,maxPacketSize1IN));
            // At least one packet is always read; each further packet costs one more status
            // exchange on pipeOUT1/pipeIN1.
            do {
                byte[] dataIN8 = new byte[maxPacketSize8IN];

                UsbIrp irpIN8 = pipeIN8.createUsbIrp();
                irpIN8.setData(dataIN8);
                pipeIN8.syncSubmit(irpIN8);
                System.out.print("Reponse EP8IN:");
                System.out.println(new String(dataIN8).trim());
                valeurRetour.append(new String(dataIN8).trim());

            } while (receptionDisponible(pipeOUT1,pipeIN1,maxPacketSize1OUT,maxPacketSize1IN));
            return valeurRetour.toString();
        } catch (InterruptedException ex) {
            Logger.getLogger(ClassInterfaceUSB.class.getName()).log(Level.SEVERE, null, ex);
            System.out.println("interruption exception");
        } catch (UsbClaimException ex) {
            Logger.getLogger(ClassInterfaceUSB.class.getName()).log(Level.SEVERE, null, ex);
            System.out.println("USBClaim exception");
        } catch (UsbException ex) {
            Logger.getLogger(ClassInterfaceUSB.class.getName()).log(Level.SEVERE, null, ex);
            System.out.println("USB exception");
        } catch (UsbNotActiveException ex) {
            Logger.getLogger(ClassInterfaceUSB.class.getName()).log(Level.SEVERE, null, ex);
            System.out.println("USB non actif exception");
        } catch (UsbDisconnectedException ex) {
            System.out.println("USB disconnected exception");
            Logger.getLogger(ClassInterfaceUSB.class.getName()).log(Level.SEVERE, null, ex);
        }
        throw new RuntimeException("Erreur: pas de réponse à " + commande.trim());
    }
    
    /**
     * Same handshake as sendCommande, but each packet replaces dataIN8, so only the last packet
     * comes back, untrimmed and maxPacketSize8IN bytes long; earlier packets are only printed.
     */
    public byte[] sendCommandeByte(byte[] commande, UsbDevice orphyEnCours,UsbPipe pipeIN1,int maxPacketSize1IN,UsbPipe pipeIN8,int maxPacketSize8IN,UsbPipe pipeOUT1,int maxPacketSize1OUT,UsbPipe pipeOUT4,int maxPacketSize4OUT) {
        byte[]dataIN8 = new byte[maxPacketSize8IN]; 
        try {
            
            sendTexteByte(pipeOUT4, commande, pipeIN1,maxPacketSize4OUT,maxPacketSize1IN);

            do {
                Thread.sleep(10);
                System.out.println("Attente fin transmission");
            } while (!askDataDisponible(pipeOUT1,pipeIN1,maxPacketSize1OUT,maxPacketSize1IN));
            do {
                Thread.sleep(100);
                System.out.println("attente donnée disponible");
            } while (!receptionDisponible(pipeOUT1,pipeIN1,maxPacketSize1OUT,maxPacketSize1IN));
            do {
                dataIN8 = new byte[maxPacketSize8IN];

                UsbIrp irpIN8 = pipeIN8.createUsbIrp();
                irpIN8.setData(dataIN8);
                pipeIN8.syncSubmit(irpIN8);
                System.out.print("Reponse EP8IN:");
                System.out.println(new String(dataIN8).trim());

            } while (receptionDisponible(pipeOUT1,pipeIN1,maxPacketSize1OUT,maxPacketSize1IN));
            return dataIN8;
        } catch (InterruptedException ex) {
            Logger.getLogger(ClassInterfaceUSB.class.getName()).log(Level.SEVERE, null, ex);
            System.out.println("interruption exception");
        } catch (UsbClaimException ex) {
            Logger.getLogger(ClassInterfaceUSB.class.getName()).log(Level.SEVERE, null, ex);
            System.out.println("USBClaim exception");
        } catch (UsbException ex) {
            Logger.getLogger(ClassInterfaceUSB.class.getName()).log(Level.SEVERE, null, ex);
            System.out.println("USB exception");
        } catch (UsbNotActiveException ex) {
            Logger.getLogger(ClassInterfaceUSB.class.getName()).log(Level.SEVERE, null, ex);
            System.out.println("USB non actif exception");
        } catch (UsbDisconnectedException ex) {
            System.out.println("USB disconnected exception");
            Logger.getLogger(ClassInterfaceUSB.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Reached only after one of the catch blocks has logged an exception; a normal run returns
        // from inside the try.
        throw new RuntimeException("Erreur: pas de réponse du GTI 2");
    }

    /**
     * Runs a fixed sequence on the first GTI device: send 0x11 (17) and read the version, send
     * 0x13 and read readiness, send 0x00 and read one status byte, send "WVERSION\r" on OUT
     * endpoint 4, poll with 0x00 until the answer is 1, and then read up to 512 bytes from the
     * pipe named pipeIN8.
     */
    public void sendMessage() {
        try {
            UsbDevice orphyEnCours = listeGTI2u.get(0);
            UsbInterface interfaceEnCours = orphyEnCours.getActiveUsbConfiguration().getUsbInterface((byte) 0x00);
            interfaceEnCours.claim(new UsbInterfacePolicy() {

                public boolean forceClaim(UsbInterface usbInterface) {
                    return true;
                }
            });
            if (interfaceEnCours.isActive()) {
                System.out.println("interface active");
            }
            // Both IN endpoints are picked by their position in the endpoint list, not by address,
            // so "EP1IN" is whatever the sixth listed endpoint is. A device with fewer than six
            // endpoints throws IndexOutOfBoundsException, which is not caught here.
            UsbEndpoint EP1IN = (UsbEndpoint) interfaceEnCours.getUsbEndpoints().get(5);
            UsbPipe pipeIN1 = EP1IN.getUsbPipe();

            pipeIN1.open();

            UsbEndpoint EP8IN = (UsbEndpoint) interfaceEnCours.getUsbEndpoints().get(3);
            UsbPipe pipeIN8 = EP8IN.getUsbPipe();

            pipeIN8.open();

            byte[] dataIN1 = new byte[512];
            byte[] dataIN8 = new byte[512];

            short maxPacketTailleEP1IN = EP1IN.getUsbEndpointDescriptor().wMaxPacketSize();
            byte attributsIN = EP1IN.getUsbEndpointDescriptor().bmAttributes();
            System.out.println("IN:" + attributsIN);

            // These addresses have the direction bit clear, so they are OUT endpoints 1, 2 and 4;
            // getUsbEndpoint returns null for an address the interface lacks, and getUsbPipe on it
            // would then throw.
            UsbEndpoint EP1OUT = interfaceEnCours.getUsbEndpoint((byte) 0x01);
            UsbEndpoint EP2OUT = interfaceEnCours.getUsbEndpoint((byte) 0x02);
            UsbEndpoint EP4OUT = interfaceEnCours.getUsbEndpoint((byte) 0x04);

            short maxPacketTailleOUT = EP4OUT.getUsbEndpointDescriptor().wMaxPacketSize();
            byte attributsOUT = EP4OUT.getUsbEndpointDescriptor().bmAttributes();
            System.out.println("OUT:" + attributsOUT);

            UsbPipe pipeOUT4 = EP4OUT.getUsbPipe();
            UsbPipe pipeOUT2 = EP2OUT.getUsbPipe();
            UsbPipe pipeOUT1 = EP1OUT.getUsbPipe();


            pipeOUT2.open();
            pipeOUT1.open();
            pipeOUT4.open();

            // The device receives 64 bytes: 17 followed by 63 zeros.
            byte[] ver17 = new byte[64];
            ver17[0] = 0x11;
            UsbIrp irpOUT_VERD = pipeOUT1.createUsbIrp();
            irpOUT_VERD.setData(ver17);

            pipeOUT1.syncSubmit(irpOUT_VERD);


            byte[] repver17 = new byte[64];
            UsbIrp irpIN1repDirect = pipeIN1.createUsbIrp();
            irpIN1repDirect.setData(repver17);

            pipeIN1.syncSubmit(irpIN1repDirect);
            System.out.print("version (17):");
            System.out.println(new String(repver17));

            byte[] usbBusy = {0x13};
            UsbIrp irpOUT_DEVICE = pipeOUT1.createUsbIrp();
            irpOUT_DEVICE.setData(usbBusy);

            pipeOUT1.syncSubmit(irpOUT_DEVICE);
            byte[] deviceReady = new byte[64];
            UsbIrp irpIN1ready = pipeIN1.createUsbIrp();
            irpIN1ready.setData(deviceReady);

            pipeIN1.syncSubmit(irpIN1ready);
            System.out.print("verification device ready:");
            System.out.println(UsbUtil.toHexString(deviceReady[0]));


            byte[] usbReady = {0x00};

            UsbIrp irpOUT_SEND = pipeOUT1.createUsbIrp();
            irpOUT_SEND.setData(usbReady);

            pipeOUT1.syncSubmit(irpOUT_SEND);

            byte[] orphyOK = new byte[1];

            UsbIrp irpIN1ok = pipeIN1.createUsbIrp();
            irpIN1ok.setData(orphyOK);

            pipeIN1.syncSubmit(irpIN1ok);
            System.out.print("verification pret envoie:");
            System.out.println(UsbUtil.toHexString(orphyOK[0]));

            // The 9 bytes go out in one IRP with no chunking.
            String version = new String("WVERSION\r");
            byte[] bversion = version.getBytes();

            UsbIrp irpOUT_VER4 = pipeOUT4.createUsbIrp();
            irpOUT_VER4.setData(bversion);

            pipeOUT4.syncSubmit(irpOUT_VER4);


            byte[] zero = {0x00};
            UsbIrp irpOUT_BUSY = pipeOUT1.createUsbIrp();
            irpOUT_BUSY.setData(zero);

            byte[] dataReponse = new byte[1];

            UsbIrp irpIN1rep = pipeIN1.createUsbIrp();
            irpIN1rep.setData(dataReponse);

            boolean OK = false;

            // No retry limit and no pause: this spins until the device answers 1. Both IRPs are
            // reused, so their completion flags are reset at the end of each pass before the next
            // submit.
            while (!OK) {
                pipeOUT1.syncSubmit(irpOUT_BUSY);


                pipeIN1.syncSubmit(irpIN1rep);
                System.out.println("Reponse:" + UsbUtil.toHexString(dataReponse[0]));
                if (dataReponse[0] == 0x01) {
                    OK = true;
                }
                irpOUT_BUSY.setComplete(false);
                irpIN1rep.setComplete(false);
            }

            byte[] dataReponseASCII = new byte[512];

            UsbIrp irpIN8value = pipeIN8.createUsbIrp();
            irpIN8value.setData(dataReponseASCII);

            pipeIN8.syncSubmit(irpIN8value);
            System.out.println("Reponse EP8IN:" + new String(dataReponseASCII));

            irpIN8value.setComplete(true);

            // All five pipes are aborted and closed before release, because javax.usb refuses to
            // release an interface whose pipes are still open.
            pipeOUT2.abortAllSubmissions();
            pipeOUT2.close();
            pipeOUT1.abortAllSubmissions();
            pipeOUT1.close();
            pipeOUT4.abortAllSubmissions();
            pipeOUT4.close();
            pipeIN1.abortAllSubmissions();
            pipeIN1.close();
            pipeIN8.abortAllSubmissions();
            pipeIN8.close();

            interfaceEnCours.release();
        } catch (UsbClaimException ex) {
            Logger.getLogger(ClassInterfaceUSB.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UsbException ex) {
            Logger.getLogger(ClassInterfaceUSB.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UsbNotActiveException ex) {
            Logger.getLogger(ClassInterfaceUSB.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UsbDisconnectedException ex) {
            Logger.getLogger(ClassInterfaceUSB.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    public short getVendorId() {
        return vendorId;
    }

    public short getProductId() {
        return productId;
    }

    public byte getDeviceClass() {
        return deviceClass;
    }

    public String getManufacturingString() {
        return manufacturingString;
    }

    /**
     * Changes only the stored id that getProductId returns; the sorting in getUsbDevicesWithId
     * compares against its own literals, so the two lists are filled as before.
     */
    public void setProductId(short idProduit) {
        this.productId = idProduit;
    }
}
