/*
 * Stand-in (simulation) : tient lieu du hub racine virtuel d'une implémentation javax.usb réelle.
 * Il porte les boîtiers USB simulés (un par port) que UsbServicesSimule a construits d'après le
 * réglage boitiers.usb. Configuré, avec une interface 0 de classe hub (0x09) sans point terminal.
 */
package boitiers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.usb.UsbConst;
import javax.usb.UsbDevice;
import javax.usb.UsbHub;
import javax.usb.UsbPort;

public class UsbHubSimule extends UsbPeripheriqueSimule implements UsbHub {

    private final List<Port> ports = new ArrayList<>();
    private final List<UsbDevice> branches = new ArrayList<>();

    /** un port par périphérique (au moins un port, vide s'il n'y a aucun périphérique) */
    public UsbHubSimule(List<UsbPeripheriqueSimule> peripheriques) {
        super(0x0000, 0x0000, UsbConst.HUB_CLASSCODE, UsbConst.HUB_CLASSCODE, new int[0][], null,
                "simulation", "hub racine virtuel (simulation)");
        // The ports and their devices are fixed here, whereas a real javax.usb root hub gains and
        // loses devices as they are plugged in or removed.
        for (int i = 0; i < Math.max(1, peripheriques.size()); i++) {
            UsbPeripheriqueSimule p = i < peripheriques.size() ? peripheriques.get(i) : null;
            Port port = new Port((byte) (i + 1), p);
            ports.add(port);
            if (p != null) {
                p.setPortParent(port);
                branches.add(p);
            }
        }
    }

    @Override
    public boolean isUsbHub() {
        return true;
    }

    public byte getNumberOfPorts() {
        return (byte) ports.size();
    }

    public List getUsbPorts() {
        return Collections.unmodifiableList(ports);
    }

    public UsbPort getUsbPort(byte numero) {
        return numero >= 1 && numero <= ports.size() ? ports.get(numero - 1) : null;
    }

    public List getAttachedUsbDevices() {
        return Collections.unmodifiableList(branches);
    }

    public boolean isRootUsbHub() {
        return true;
    }

    class Port implements UsbPort {
        private final byte numero;
        private final UsbDevice appareil;

        Port(byte numero, UsbDevice appareil) {
            this.numero = numero;
            this.appareil = appareil;
        }

        public byte getPortNumber() {
            return numero;
        }

        public UsbHub getUsbHub() {
            return UsbHubSimule.this;
        }

        public UsbDevice getUsbDevice() {
            return appareil;
        }

        public boolean isUsbDeviceAttached() {
            return appareil != null;
        }
    }
}
