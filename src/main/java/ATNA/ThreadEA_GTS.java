package ATNA;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

import javax.comm.CommPortIdentifier;

// un Thread pour chaque entree

public class ThreadEA_GTS extends Thread {
  /**
   * Reads one input channel per thread, opening and closing the serial port on each read.
   */
  private CommPortIdentifier CommOrphy;
  private PortSerie PortSerieOrphy = new PortSerie();
  private int NroVoie;
  private int ValeurVoie = 0;

  public ThreadEA_GTS( int nro)
  {
    this.NroVoie = nro;
  }

  public void setPortSerie(CommPortIdentifier Port)
  {
     this.CommOrphy = Port;
  }

  // Lecture d'une voie : envoi du code 64 + numero de voie
  public void LectureVoie()
  {
    // -1 (no reading) stays when the port cannot be opened, written or read
    ValeurVoie = -1;
    try
    {
      if (!this.PortSerieOrphy.OuverturePort(CommOrphy))
        throw new IOException("port non ouvert");
      OutputStream out= this.PortSerieOrphy.PortSerie.getOutputStream();
      // The request byte is 64 plus the channel number; channel 2 sends 66.
      out.write(64 + this.NroVoie) ;
      // on attends un peu
      try
      {
        // Gives the device one second to answer before reading; an interrupt only shortens the
        // wait.
        sleep(1000);
      }catch (InterruptedException erreur) {}
      // ben on lit
      BufferedReader entree = new  BufferedReader ( new  InputStreamReader (this.PortSerieOrphy.PortSerie.getInputStream(), "ISO-8859-1"));
      // Keeps a single byte; read returns -1 at end of stream, which then becomes the stored
      // value.
      ValeurVoie = entree.read();
      entree.close();
      out.close();
    }
    catch (IOException sysEx){}
    // on ferme le port
    this.PortSerieOrphy.FermeturePort();
  }

  /**
   * @return the byte read by the last LectureVoie, or -1 when it got no reading
   */
  public int getValeurEA()
  {
    return this.ValeurVoie;
  }

  public void run() {
    // on lit le port
    this.LectureVoie();
  }
}
