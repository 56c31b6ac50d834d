/*
 * Stand-in (simulation) : tient lieu d'un périphérique USB réel dans l'implémentation javax.usb
 * simulée (UsbServicesSimule). Ce n'est pas du matériel : une configuration active, une interface 0,
 * des points terminaux « bulk » et leurs canaux (UsbPipe). Les transferts sont remis à un
 * Logiciel (le micrologiciel simulé du boîtier, par exemple UsbBoitierGTI2), immédiatement et
 * sans attente. Les méthodes que le programme n'appelle pas renvoient une valeur triviale ou
 * lèvent UnsupportedOperationException.
 */
package boitiers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.usb.UsbClaimException;
import javax.usb.UsbConfiguration;
import javax.usb.UsbConfigurationDescriptor;
import javax.usb.UsbConst;
import javax.usb.UsbControlIrp;
import javax.usb.UsbDevice;
import javax.usb.UsbDeviceDescriptor;
import javax.usb.UsbEndpoint;
import javax.usb.UsbEndpointDescriptor;
import javax.usb.UsbException;
import javax.usb.UsbInterface;
import javax.usb.UsbInterfaceDescriptor;
import javax.usb.UsbInterfacePolicy;
import javax.usb.UsbIrp;
import javax.usb.UsbNotClaimedException;
import javax.usb.UsbNotOpenException;
import javax.usb.UsbPipe;
import javax.usb.UsbPort;
import javax.usb.UsbStringDescriptor;
import javax.usb.event.UsbDeviceListener;
import javax.usb.event.UsbPipeDataEvent;
import javax.usb.event.UsbPipeListener;
import javax.usb.util.DefaultUsbControlIrp;
import javax.usb.util.DefaultUsbIrp;

/**
 * Stands in for one javax.usb device with a single active configuration whose interface 0 holds
 * bulk endpoints. Unlike a real device, every pipe submission is handed straight to the Logiciel
 * callbacks on the calling thread, so asynchronous submits have already completed when they
 * return. Device listeners are never notified, and pipe listeners only ever receive data events.
 */
public class UsbPeripheriqueSimule implements UsbDevice {

    /** Le micrologiciel simulé : ce que le boîtier fait des transferts de ses points terminaux. */
    public interface Logiciel {
        /** transfert PC → boîtier (point terminal OUT d'adresse adresse) */
        void recevoir(int adresse, byte[] donnees, int debut, int longueur);

        /** transfert boîtier → PC (point terminal IN) ; renvoie le nombre d'octets écrits (0 = rien) */
        int envoyer(int adresse, byte[] tampon, int debut, int longueur);
    }

    private final DescripteurAppareil descripteur;
    private final Configuration configuration;
    private final Logiciel logiciel;
    private final String fabricant;
    private final String produit;
    private UsbPort portParent;

    /**
     * @param pointsTerminaux une ligne {adresse, wMaxPacketSize} par point terminal de l'interface 0,
     *                        dans l'ordre où getUsbEndpoints() les rend
     */
    public UsbPeripheriqueSimule(int idVendor, int idProduct, int classeAppareil, int classeInterface,
            int[][] pointsTerminaux, Logiciel logiciel, String fabricant, String produit) {
        this.descripteur = new DescripteurAppareil((short) 0x0200, (byte) classeAppareil, (byte) 0, (byte) 0,
                (byte) 64, (short) idVendor, (short) idProduct, (short) 0x0100, (byte) 0, (byte) 0, (byte) 0, (byte) 1);
        this.logiciel = logiciel;
        this.fabricant = fabricant;
        this.produit = produit;
        this.configuration = new Configuration((byte) classeInterface, pointsTerminaux);
    }

    /** appelé par le hub qui branche ce périphérique */
    void setPortParent(UsbPort port) {
        this.portParent = port;
    }

    // ---- UsbDevice ----

    public UsbPort getParentUsbPort() {
        return portParent;
    }

    public boolean isUsbHub() {
        return false;
    }

    public String getManufacturerString() {
        return fabricant;
    }

    public String getSerialNumberString() {
        return null;
    }

    public String getProductString() {
        return produit;
    }

    public Object getSpeed() {
        return UsbConst.DEVICE_SPEED_FULL;
    }

    public List getUsbConfigurations() {
        return Collections.singletonList(configuration);
    }

    public UsbConfiguration getUsbConfiguration(byte numero) {
        return numero == 1 ? configuration : null;
    }

    public boolean containsUsbConfiguration(byte numero) {
        return numero == 1;
    }

    public byte getActiveUsbConfigurationNumber() {
        return 1;
    }

    public UsbConfiguration getActiveUsbConfiguration() {
        return configuration;
    }

    public boolean isConfigured() {
        return true;
    }

    public UsbDeviceDescriptor getUsbDeviceDescriptor() {
        return descripteur;
    }

    public UsbStringDescriptor getUsbStringDescriptor(byte index) {
        throw new UnsupportedOperationException("simulation : pas de descripteur de chaîne");
    }

    public String getString(byte index) {
        throw new UnsupportedOperationException("simulation : pas de descripteur de chaîne");
    }

    /**
     * A javax.usb device would send this control request to the hardware over its default pipe;
     * this stub rejects every control submission instead.
     */
    public void syncSubmit(UsbControlIrp irp) {
        throw new UnsupportedOperationException("simulation : pas de requête de contrôle");
    }

    public void asyncSubmit(UsbControlIrp irp) {
        throw new UnsupportedOperationException("simulation : pas de requête de contrôle");
    }

    public void syncSubmit(List liste) {
        throw new UnsupportedOperationException("simulation : pas de requête de contrôle");
    }

    public void asyncSubmit(List liste) {
        throw new UnsupportedOperationException("simulation : pas de requête de contrôle");
    }

    public UsbControlIrp createUsbControlIrp(byte bmRequestType, byte bRequest, short wValue, short wIndex) {
        return new DefaultUsbControlIrp(bmRequestType, bRequest, wValue, wIndex);
    }

    /**
     * The listener is dropped, so no device event ever reaches it, unlike javax.usb, which
     * notifies registered device listeners, for example on detach.
     */
    public void addUsbDeviceListener(UsbDeviceListener l) {
    }

    public void removeUsbDeviceListener(UsbDeviceListener l) {
    }

    @Override
    public String toString() {
        return String.format("%s [%04x:%04x]", produit, descripteur.idVendor() & 0xFFFF, descripteur.idProduct() & 0xFFFF);
    }

    // ---- descripteurs (valeurs fixes) ----

    record DescripteurAppareil(short bcdUSB, byte bDeviceClass, byte bDeviceSubClass, byte bDeviceProtocol,
            byte bMaxPacketSize0, short idVendor, short idProduct, short bcdDevice, byte iManufacturer,
            byte iProduct, byte iSerialNumber, byte bNumConfigurations) implements UsbDeviceDescriptor {
        public byte bLength() {
            return UsbConst.DESCRIPTOR_MIN_LENGTH_DEVICE;
        }

        public byte bDescriptorType() {
            return UsbConst.DESCRIPTOR_TYPE_DEVICE;
        }
    }

    record DescripteurConfiguration(short wTotalLength, byte bNumInterfaces, byte bConfigurationValue,
            byte iConfiguration, byte bmAttributes, byte bMaxPower) implements UsbConfigurationDescriptor {
        public byte bLength() {
            return UsbConst.DESCRIPTOR_MIN_LENGTH_CONFIGURATION;
        }

        public byte bDescriptorType() {
            return UsbConst.DESCRIPTOR_TYPE_CONFIGURATION;
        }
    }

    record DescripteurInterface(byte bInterfaceNumber, byte bAlternateSetting, byte bNumEndpoints,
            byte bInterfaceClass, byte bInterfaceSubClass, byte bInterfaceProtocol, byte iInterface)
            implements UsbInterfaceDescriptor {
        public byte bLength() {
            return UsbConst.DESCRIPTOR_MIN_LENGTH_INTERFACE;
        }

        public byte bDescriptorType() {
            return UsbConst.DESCRIPTOR_TYPE_INTERFACE;
        }
    }

    record DescripteurPointTerminal(byte bEndpointAddress, byte bmAttributes, short wMaxPacketSize, byte bInterval)
            implements UsbEndpointDescriptor {
        public byte bLength() {
            return UsbConst.DESCRIPTOR_MIN_LENGTH_ENDPOINT;
        }

        public byte bDescriptorType() {
            return UsbConst.DESCRIPTOR_TYPE_ENDPOINT;
        }
    }

    // ---- configuration 1 (active), une seule interface 0 ----

    class Configuration implements UsbConfiguration {
        private final Interface interface0;
        private final DescripteurConfiguration descripteurConf;

        Configuration(byte classeInterface, int[][] pointsTerminaux) {
            interface0 = new Interface(this, classeInterface, pointsTerminaux);
            descripteurConf = new DescripteurConfiguration((short) (9 + 9 + 7 * pointsTerminaux.length), (byte) 1,
                    (byte) 1, (byte) 0, (byte) 0x80, (byte) 50);
        }

        public boolean isActive() {
            return true;
        }

        public List getUsbInterfaces() {
            return Collections.singletonList(interface0);
        }

        public UsbInterface getUsbInterface(byte numero) {
            return numero == 0 ? interface0 : null;
        }

        public boolean containsUsbInterface(byte numero) {
            return numero == 0;
        }

        public UsbDevice getUsbDevice() {
            return UsbPeripheriqueSimule.this;
        }

        public UsbConfigurationDescriptor getUsbConfigurationDescriptor() {
            return descripteurConf;
        }

        public String getConfigurationString() {
            return null;
        }
    }

    class Interface implements UsbInterface {
        private final Configuration conf;
        private final DescripteurInterface descripteurIf;
        private final List<PointTerminal> points = new ArrayList<>();
        private boolean reclamee;

        Interface(Configuration conf, byte classe, int[][] pointsTerminaux) {
            this.conf = conf;
            this.descripteurIf = new DescripteurInterface((byte) 0, (byte) 0, (byte) pointsTerminaux.length, classe,
                    (byte) 0, (byte) 0, (byte) 0);
            for (int[] p : pointsTerminaux) {
                points.add(new PointTerminal(this, p[0], p[1]));
            }
        }

        public void claim() throws UsbException {
            claim(null);
        }

        /** la politique n'est pas consultée : aucun autre pilote ne tient l'interface */
        public synchronized void claim(UsbInterfacePolicy politique) throws UsbException {
            if (reclamee) {
                throw new UsbClaimException("simulation : interface 0 déjà réclamée");
            }
            reclamee = true;
        }

        public synchronized void release() throws UsbException {
            if (!reclamee) {
                throw new UsbClaimException("simulation : interface 0 non réclamée");
            }
            for (PointTerminal p : points) {
                if (p.canal.isOpen()) {
                    throw new UsbException("simulation : un canal est encore ouvert (0x"
                            + Integer.toHexString(p.adresse) + ")");
                }
            }
            reclamee = false;
        }

        public synchronized boolean isClaimed() {
            return reclamee;
        }

        public boolean isActive() {
            return true;
        }

        public int getNumSettings() {
            return 1;
        }

        public byte getActiveSettingNumber() {
            return 0;
        }

        public UsbInterface getActiveSetting() {
            return this;
        }

        public UsbInterface getSetting(byte numero) {
            return numero == 0 ? this : null;
        }

        public boolean containsSetting(byte numero) {
            return numero == 0;
        }

        public List getSettings() {
            return Collections.singletonList(this);
        }

        public List getUsbEndpoints() {
            return Collections.unmodifiableList(points);
        }

        public UsbEndpoint getUsbEndpoint(byte adresse) {
            for (PointTerminal p : points) {
                if (p.adresse == (adresse & 0xFF)) {
                    return p;
                }
            }
            return null;
        }

        public boolean containsUsbEndpoint(byte adresse) {
            return getUsbEndpoint(adresse) != null;
        }

        public UsbConfiguration getUsbConfiguration() {
            return conf;
        }

        public UsbInterfaceDescriptor getUsbInterfaceDescriptor() {
            return descripteurIf;
        }

        public String getInterfaceString() {
            return null;
        }
    }

    class PointTerminal implements UsbEndpoint {
        final int adresse;
        final Interface interfaceMere;
        final DescripteurPointTerminal descripteurPt;
        final Canal canal;

        PointTerminal(Interface interfaceMere, int adresse, int tailleMax) {
            this.interfaceMere = interfaceMere;
            this.adresse = adresse;
            this.descripteurPt = new DescripteurPointTerminal((byte) adresse, UsbConst.ENDPOINT_TYPE_BULK,
                    (short) tailleMax, (byte) 0);
            this.canal = new Canal(this);
        }

        public UsbInterface getUsbInterface() {
            return interfaceMere;
        }

        public UsbEndpointDescriptor getUsbEndpointDescriptor() {
            return descripteurPt;
        }

        public byte getDirection() {
            return (byte) (adresse & UsbConst.ENDPOINT_DIRECTION_MASK);
        }

        public byte getType() {
            return UsbConst.ENDPOINT_TYPE_BULK;
        }

        public UsbPipe getUsbPipe() {
            return canal;
        }
    }

    /** Canal d'un point terminal : chaque soumission est traitée tout de suite par le Logiciel. */
    class Canal implements UsbPipe {
        private final PointTerminal point;
        private final List<UsbPipeListener> ecouteurs = new ArrayList<>();
        private volatile boolean ouvert;

        Canal(PointTerminal point) {
            this.point = point;
        }

        public void open() {
            if (!point.interfaceMere.isClaimed()) {
                throw new UsbNotClaimedException("simulation : interface 0 non réclamée");
            }
            ouvert = true;
        }

        public void close() {
            verifierOuvert();
            ouvert = false;
        }

        public boolean isActive() {
            return true;
        }

        public boolean isOpen() {
            return ouvert;
        }

        public UsbEndpoint getUsbEndpoint() {
            return point;
        }

        public int syncSubmit(byte[] donnees) {
            UsbIrp irp = new DefaultUsbIrp(donnees);
            syncSubmit(irp);
            return irp.getActualLength();
        }

        public UsbIrp asyncSubmit(byte[] donnees) {
            UsbIrp irp = new DefaultUsbIrp(donnees);
            // Unlike javax.usb, where an asynchronous submit returns before the transfer is done,
            // this IRP has already been processed and completed on the calling thread when it is
            // returned.
            syncSubmit(irp);
            return irp;
        }

        public void syncSubmit(UsbIrp irp) {
            verifierOuvert();
            if (irp == null) {
                throw new IllegalArgumentException("simulation : UsbIrp null");
            }
            int n;
            // An IN submission returns at once, with an actual length of 0 when the Logiciel has
            // nothing to send, whereas a bulk read on real hardware waits until the device sends
            // data.
            if ((point.adresse & 0x80) != 0) {
                n = logiciel.envoyer(point.adresse, irp.getData(), irp.getOffset(), irp.getLength());
            } else {
                logiciel.recevoir(point.adresse, irp.getData(), irp.getOffset(), irp.getLength());
                n = irp.getLength();
            }
            irp.setActualLength(n);
            irp.complete();
            List<UsbPipeListener> copie;
            synchronized (ecouteurs) {
                copie = new ArrayList<>(ecouteurs);
            }
            for (UsbPipeListener l : copie) {
                l.dataEventOccurred(new UsbPipeDataEvent(this, irp));
            }
        }

        public void asyncSubmit(UsbIrp irp) {
            // A javax.usb asynchronous submit returns before the transfer is done; this one
            // returns only after the IRP has completed and the pipe listeners have been called.
            syncSubmit(irp);
        }

        public void syncSubmit(List liste) {
            for (Object irp : liste) {
                syncSubmit((UsbIrp) irp);
            }
        }

        public void asyncSubmit(List liste) {
            syncSubmit(liste);
        }

        /** tout est synchrone : rien n'est jamais en attente */
        public void abortAllSubmissions() {
            verifierOuvert();
        }

        public UsbIrp createUsbIrp() {
            return new DefaultUsbIrp();
        }

        public UsbControlIrp createUsbControlIrp(byte bmRequestType, byte bRequest, short wValue, short wIndex) {
            return new DefaultUsbControlIrp(bmRequestType, bRequest, wValue, wIndex);
        }

        public void addUsbPipeListener(UsbPipeListener l) {
            synchronized (ecouteurs) {
                ecouteurs.add(l);
            }
        }

        public void removeUsbPipeListener(UsbPipeListener l) {
            synchronized (ecouteurs) {
                ecouteurs.remove(l);
            }
        }

        private void verifierOuvert() {
            if (!ouvert) {
                throw new UsbNotOpenException("simulation : canal 0x" + Integer.toHexString(point.adresse) + " non ouvert");
            }
        }
    }
}
