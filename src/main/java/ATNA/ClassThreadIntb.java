/*
 * Runs one request-and-reply exchange on a serial port. It opens the port named by nroPort, writes
 * the command text and then one byte that encodes the channel, waits, reads a reply of up to six
 * bytes, builds a 16-bit value from its first two bytes and closes the port. The port, port name,
 * command text and channel setters must all be called before start(), because run reads every one
 * of them. The caller reads the result afterwards through getValeur.
 */
package ATNA;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ClassThreadIntb extends Thread{
        /**
         * Holds the last value decoded by run. It is 0 until a run succeeds, and it keeps its
         * previous value when a run fails with an exception.
         */
        private int valeur;
        private PortSerie portSerieEnCours;
        private String nroPort;
        private int nbreCharInt;
        private boolean valeur10bits=false;
        private String codeASCII;
        private int nroVoie;

        public ClassThreadIntb()
            {
            this.valeur=0;
            }
        
        public void setcodeASCII(String code)
                {
                this.codeASCII=code;   
                }
        public void setValeur10bits(boolean valeurEn10bits)
                {
                this.valeur10bits=valeurEn10bits;
                }
        public int getValeur()
                {
                return valeur;
                }
        public void setnbreCharInt(int nbre)
                {
                this.nbreCharInt=nbre;
                }
        
        public void setPort(PortSerie portSerie)
                {
                this.portSerieEnCours=portSerie;
                }
        
        public void setnroPort(String strnroPort)
                {
                this.nroPort=strnroPort;
                }
        
       public void setnroVoie(int nro)
                {
                this.nroVoie=nro;
                }
       
        @Override
        public void run()
            {          
            try {
                portSerieEnCours.OuverturePort(portSerieEnCours.getPort(nroPort));
                
                OutputStream out = portSerieEnCours.PortSerie.getOutputStream();
                
                WritableByteChannel OutStr=Channels.newChannel(out);
                // getBytes uses the platform default charset, so the bytes sent for the command
                // text depend on it.
                ByteBuffer bufferASCII=ByteBuffer.wrap(this.codeASCII.getBytes());
                OutStr.write(bufferASCII);
                // The channel is sent as the single byte 64 plus its number, so channel 1 sends 65
                // and channel 3 sends 67; write(int) keeps only the low 8 bits.
                out.write(64+this.nroVoie);
                out.close();
                OutStr.close();
                
                int low=0;
                int high=0;
                //attente pour laisser le microcontroleur le temps de transmettre les données
                Thread.sleep(100);
                    ByteBuffer entree=ByteBuffer.allocate(6);
                    ReadableByteChannel lecture=Channels.newChannel(portSerieEnCours.PortSerie.getInputStream());
                    // A single read may return fewer than six bytes, and any byte it does not fill
                    // stays 0. The value is then built low byte first from the unsigned bytes 0
                    // and 1, so the bytes 0x34 and 0x12 give 256*18+52 = 4660.
                    lecture.read(entree);
                    
                    String strLecture= new String(entree.array()).trim();
                
                    //octets lus comme valeurs non signees
                    this.valeur=256*(entree.array()[1]&0xFF)+(entree.array()[0]&0xFF);
                    
                    
                    this.portSerieEnCours.FermeturePort(); 
                    
                
                    
            } catch (InterruptedException ex) {
                // When an exception is logged, the port is not closed and valeur is left
                // unchanged.
                Logger.getLogger(ClassThreadIntb.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(ClassThreadIntb.class.getName()).log(Level.SEVERE, null, ex);
            }
                    
               
            }
      
        
        }
