/*
 * Discovers the machine's serial ports through javax.comm, numbers them 0, 1, 2… in enumeration
 * order, and opens or closes one of them. An open uses 9600 baud, 8 data bits, no parity and the
 * chosen stop-bit count. The constructor runs initPort, so the index table is filled before any
 * lookup. EtatPort tracks whether the last open succeeded and whether the last close went through.
 */
package ATNA;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.comm.CommPortIdentifier;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;

public class PortSerie {
SerialPort PortSerie;
CommPortIdentifier portId;
CommPortIdentifier PortDefaut;
CommPortIdentifier portEnCours;
Enumeration portList;
Hashtable<Integer, CommPortIdentifier> tabPort =new Hashtable<Integer, CommPortIdentifier>();

boolean EtatPort=false;
final int open=1;
final int close =0;
/**
 * Only 1 and 2 change this through setNbreBitStop; any other value keeps the previous choice. The
 * value takes effect at the next OuverturePort, not on a port already open.
 */
int nbreBitStop=SerialPort.STOPBITS_1;

	public PortSerie(){
		initPort();
	}
	public boolean isOpen(){
		return EtatPort;
	}

	public void setNbreBitStop(int nbreBitArret) {
		switch(nbreBitArret){
				case 1:
				this.nbreBitStop=SerialPort.STOPBITS_1;
				break;
				case 2:
				this.nbreBitStop=SerialPort.STOPBITS_2;
				break;
		}

	}
	public Hashtable<Integer, String> ListePort(){
	Hashtable<Integer,String> Liste=new Hashtable<Integer, String>();
		for (int i=0; i<tabPort.size();i++){
			Liste.put(i, tabPort.get(i).getName());
		}
		return Liste;
	}
	public ArrayList<String> ListeNomPort(){
		ArrayList<String> ListeNom =new ArrayList<String>();
		for (int i=0;i<this.tabPort.size();i++){
			ListeNom.add(tabPort.get(i).getName());
		}
		return ListeNom;
	}
	public boolean OuverturePort(CommPortIdentifier PortUser){
		boolean ouvert=false;
		try{
			// Waits up to 5000 ms for another owner to release the port; "atna" is the application
			// name passed to javax.comm with the request.
			PortSerie= (SerialPort)PortUser.open("atna",5000);
			ouvert=true;
			EtatPort=true;
		}
		catch(PortInUseException e){
			ouvert=false;
			EtatPort=false;
		}
		try {
			System.out.println( "setSerialPortParams()" );
			PortSerie.setSerialPortParams(9600,SerialPort.DATABITS_8,this.nbreBitStop,SerialPort.PARITY_NONE);
			System.out.println( "OK" );

		}
		catch (Exception e) {
		// Parameters refused: the port just opened is closed again and the open reported as failed.
		if (ouvert) PortSerie.close();
		ouvert=false;
		EtatPort=false;
		}
	return ouvert;
	}

	public void initPort() {
		String defaultPort = "/dev/ttyS0";
		int i=0;
		boolean portFound = false;
		// Clearing first lets a rescan rebuild the indices. Non-serial ports are skipped without
		// taking an index, so keys stay contiguous from 0, which ListePort, ListeNomPort and
		// getPort rely on.
		tabPort.clear();
		portList = CommPortIdentifier.getPortIdentifiers();
		while (portList.hasMoreElements()) {
			portId = (CommPortIdentifier) portList.nextElement();
			if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
				tabPort.put(i,portId);
				System.out.println("Found port: "+portId.getName());
				i++;
				if (portId.getName().equals(defaultPort)) {
				portFound = true;
				PortDefaut=portId;
				}
			}
		}
	}

	public void FermeturePort(){
		try{
			PortSerie.close();
			EtatPort=false;
		}
		catch(Exception e){
			System.out.println("erreur lors de la fermeture du port");
		}
	}

	public CommPortIdentifier getPort(int nroPort){
	return this.tabPort.get(nroPort);
	}

	public CommPortIdentifier getPort(String NomPort){
		// si aucun nom ne correspond, on renvoie le dernier port serie enumere
		CommPortIdentifier PortRecherche=this.tabPort.get(this.tabPort.size()-1);
		for(int i=0;i<this.tabPort.size();i++){
				CommPortIdentifier PortInit=this.tabPort.get(i);
				if(((PortInit.getName()).compareTo(NomPort))==0){
					PortRecherche=PortInit;
				}
		}
		return PortRecherche;
	}
}
