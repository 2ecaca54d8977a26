/*
 * A small paint program: a 30-pixel toolbar on top holds three shape buttons, five colour buttons
 * and a clear button, and holding the mouse below it sprays randomly sized, randomly offset
 * translucent shapes. Each frame draw() records which region the current press began in, so a drag
 * that starts in one region does nothing in the other. It then handles toolbar presses or hover,
 * paints, and redraws the toolbar through bedienungsElemente(). draw() never calls background(),
 * so shapes build up until the clear button is pressed twice: the first press arms it, shown by
 * blink(1), and the second whitens the canvas.
 */
import processing.core.PApplet;

public class sketch_060428a extends PApplet {

  float rechtecksLaenge;
  float xZufall; //für Dreieck
  float yZufall; //für Dreieck
  /**
   * Each shape's centre is offset independently in x and y by a random amount in -20..20 pixels.
   */
  int zufallsStreuung = 20;
  int malGrenze = 0;  // 0 für ganzes Mal-Feld
  /**
   * form selects square (1), triangle (2) or circle (3). formOver marks the hovered button and
   * formHighlight the pressed one. Shape sizes are the square of random(formGroesse), so 0 up to
   * just under 36 pixels.
   */
  int form = 1, formOver = 0, formGroesse = 6, formHighlight = 0;
  /**
   * farbe picks the paint colour in the switch in draw(): 1 green, 2 red, 3 blue, 4 yellow, 5
   * black.
   */
  int farbe = 5, farbeOver = 0, farbeHighlight = 0;
  /**
   * loesch is 1 while the clear button is armed. Any other button press or any painting resets it
   * to 0.
   */
  int loesch = 0, loeschOver = 0;
  float blinkZaehler = 0;
  int mausGedrueckterBereich = 0; //0 keiner   //1 mal-Feld //2 bedienungs-Feld
  /**
   * Keeps the region of the last finished press; it is read only by the println at the end of
   * draw().
   */
  int mausGedrueckterBereichPermanentVORHER = 0;
  /**
   * Holds the region as it was at the start of the frame, so 0 here means the mouse press began in
   * this frame.
   */
  int mausGedrueckterBereichDirektVORHER = 0;

  public void setup() {
    size(643, 500);
    background(255);
    frameRate(60);
    fill (230);
    noStroke();
    rect (0, 0, 569, 30);

    stroke (200);
    line(0, 30, 700, 30);
    // Eight dividers at x = 71, 142 … 568 split the strip into 71-pixel buttons.
    for (int i = 1;i<=8;i++) {
      line (71*i, 0, 71*i, 30);
    }
  }

  public void draw() {
    // Hover and press highlights are cleared every frame, so they only show while their condition
    // holds in the current frame.
    formOver = 0;
    formHighlight = 0;
    farbeOver = 0;
    farbeHighlight = 0;
    loeschOver = 0;
    mausGedrueckterBereichDirektVORHER = mausGedrueckterBereich;


    if (mousePressed==true && mausGedrueckterBereich==0) {
      mausGedrueckterBereichPermanentVORHER = mausGedrueckterBereich;
    }
    // Releasing the mouse ends the press, and the region it used is kept in the Permanent field.
    if (mousePressed==false && mausGedrueckterBereich!=3) {
      if (mausGedrueckterBereich!=0) {
        mausGedrueckterBereichPermanentVORHER = mausGedrueckterBereich;
      }
      mausGedrueckterBereich = 0;
    }


    if (mouseY<=30) {

      if (mousePressed == false)
      {
        cursor(HAND);
      }
      // A press that began on the canvas (region 1) cannot pick tools when dragged up into the
      // toolbar.
      if (mousePressed == true && mausGedrueckterBereich!=1)
      {

        // Buttons are chosen by x thresholds: mouseX 300 fails <=283 and passes <=354, so red
        // (farbe 2) is chosen.
        if (mouseX<=70) {
          form=1;
          formHighlight=1;
          loesch = 0;
        }

        else if (mouseX<=141) {
          form=2;
          formHighlight=2;
          loesch = 0;
        }

        else if (mouseX<=212) {
          form=3;
          formHighlight=3;
          loesch = 0;
        }


        else if (mouseX<=283) {
          farbe=1;
          farbeHighlight=1;
          loesch = 0;
        }

        else if (mouseX<=354) {
          farbe=2;
          farbeHighlight=2;
          loesch = 0;
        }

        else if (mouseX<=425) {
          farbe=3;
          farbeHighlight=3;
          loesch = 0;
        }

        else if (mouseX<=497) {
          farbe=4;
          farbeHighlight=4;
          loesch = 0;
        }


        else if (mouseX<=568) {
          farbe=5;
          farbeHighlight=5;
          loesch = 0;
        }

        // erster Klick auf das Lösch-Feld: scharf schalten
        else if (loesch == 0 && mausGedrueckterBereichDirektVORHER==0) {
          loesch = 1;
          mausGedrueckterBereich = 2;
        }


        // zweiter Klick auf das Lösch-Feld: Mal-Feld leeren
        else if (loesch == 1 && mausGedrueckterBereichDirektVORHER==0) {
          fill (255);
          rect (0, 30+1, 650, 500);

          loesch = 0;
          mausGedrueckterBereich = 2;
        }

        // Any other toolbar press claims region 2, so dragging down onto the canvas does not
        // paint.
        if (mausGedrueckterBereich==0) {   
          mausGedrueckterBereich = 2;
        }
      }

      else if (mausGedrueckterBereich!=1) { //no MOUSE

        if (mouseX<=70) {
          formOver=1;
        }

        else if (mouseX<=141) {
          formOver=2;
        }

        else if (mouseX<=212) {
          formOver=3;
        }

        else if (mouseX<=283) {
          farbeOver=1;
        }

        else if (mouseX<=354) {
          farbeOver=2;
        }

        else if (mouseX<=425) {
          farbeOver=3;
        }

        else if (mouseX<=497) {
          farbeOver=4;
        }

        else if (mouseX<=568) {
          farbeOver=5;
        }

        else if (mouseX<=643) {
          loeschOver=1;
        }
      }
    } //malFeld
    else {

      if (mousePressed == false)
      {
        cursor(CROSS);
      }
      // With malGrenze at 0 this always holds below the toolbar.
      if (mouseY>malGrenze) {
        // Low alpha (40, or 45 for yellow) lets overlapping shapes darken gradually.
        switch (farbe) {
          case 1: 
          fill(0, 200, 0, 40);
          break;
          case 2 : 
          fill(200, 0, 0, 40);
          break;
          case 3 : 
          fill(0, 0, 200, 40);
          break;
          case 4 : 
          fill(255, 255, 0, 45);
          break;
          case 5 : 
          fill(0, 0, 0, 40);
          break;
        }

        // Painting requires that the press did not start in the toolbar, and it marks the press as
        // region 1.
        if (mousePressed == true && mausGedrueckterBereich!=2) {
          loesch = 0;
          mausGedrueckterBereich = 1;
          if (form==1) {
            // Squaring skews sizes small: random 3 gives 9 pixels, random 5.9 gives about 34.8.
            rechtecksLaenge = sq(random(formGroesse));
            rect(  mouseX-rechtecksLaenge/2+random(-zufallsStreuung, zufallsStreuung), mouseY-rechtecksLaenge/2+random(-zufallsStreuung, zufallsStreuung), rechtecksLaenge, rechtecksLaenge);
          }
          if (form==3) {
            rechtecksLaenge = sq(random(formGroesse));
            ellipse(  mouseX+random(-zufallsStreuung, zufallsStreuung), mouseY+random(-zufallsStreuung, zufallsStreuung), rechtecksLaenge, rechtecksLaenge);
          }
          if (form==2) {
            xZufall = random(-zufallsStreuung, zufallsStreuung);
            yZufall = random(-zufallsStreuung, zufallsStreuung);
            // The triangle scale is 6.6, so its base can reach about 43.6 pixels.
            rechtecksLaenge = sq(random(formGroesse*1.1f));
            // The base sits at mouseY+L/2, and the apex height comes from the hyperbola. For L=10:
            // (75-5)/(10+0.01) ≈ 6.99, so the apex is about 7 pixels above mouseY.
            triangle(  mouseX-rechtecksLaenge/2+xZufall, mouseY+rechtecksLaenge/2+yZufall,
                    mouseX+rechtecksLaenge/2+xZufall, mouseY+rechtecksLaenge/2+yZufall,
                    mouseX+xZufall, mouseY-(.75f*sq(rechtecksLaenge)-rechtecksLaenge/2)/(.1f*sq(rechtecksLaenge)+.01f)+yZufall  // HYPERBEL FÜR ABSTAND SCHWERPUNKT ZUR BASIS
            );
            
          }
        }
      }
    } // mal-feld
    // Redrawing the toolbar every frame paints over any shape that spilled into the strip.
    bedienungsElemente();
    // Drawn after the toolbar so the blinking cross covers the static one.
    if (loesch == 1)
    {
      blink (1);
    }
    println (loesch+" "+mausGedrueckterBereich+" "+mausGedrueckterBereichDirektVORHER+" "+mausGedrueckterBereichPermanentVORHER);
  }

  /**
   * art 0 draws a steady red cross for hover; art 1 makes it blink. The cell background is darker
   * while the mouse is pressed.
   */
  public void blink (int art) {
    fill (255, 221, 83, 255);
    if (mousePressed == false)
    {
      fill (230);
    }
    else {
      fill (210);
    }
    rect (569, 0, 74, 30);
    if (art==0) {
      stroke (200, 0, 0, 120);
      strokeWeight(2);
      line (569, 0, 643, 29);
      line (569, 29, 643, 0);
      strokeWeight(1);
    }

    else if (art == 1)
    {
      // The counter rises by 0.05 per call. The test holds when the counter mod 2 is in [1,2), so
      // the cross shows for 20 calls and hides for 20, about a third of a second each at 60 fps.
      blinkZaehler = blinkZaehler + .05f;
      if (blinkZaehler/2 < round (blinkZaehler/2))
      {
        stroke (200, 0, 0, 120);
        strokeWeight(2);
        line (569, 0, 643, 29);
        line (569, 29, 643, 0);
        strokeWeight(1);
      }
      // Adds a 5 ms pause to every frame while clear is armed.
      delay(5);
    }

    noStroke();
  }

  /**
   * Draws in three layers: grey base icons and faint colour bars, then a dark outline or stronger
   * colour for the selected or hovered item, then a darker fill for the button pressed this frame.
   */
  public void bedienungsElemente() {
    fill (230);
    noStroke();
    rect (0, 0, 569, 30);
    stroke (200);
    line(0, 30, 700, 30);
    for (int i = 1;i<=8;i++) {
      line (71*i, 0, 71*i, 30);
    } 

    fill (230);
    stroke (200);
    rect( 25, 5, 20, 20);
    triangle(95, 25, 95+26, 25, 95+13, 3);
    ellipse( 95+84, 15, 23, 23);
    noStroke ();
    fill(0, 200, 0, 100);
    rect( 95+119, 10, 70, 10);
    fill(200, 0, 0, 100);
    rect(  95+190, 10, 70, 10);
    fill(0, 0, 200, 100);
    rect(  95+261, 10, 70, 10);
    fill(255, 255, 0, 100);
    rect(  95+332, 10, 70, 10);
    fill(0, 0, 0, 100);
    rect(  95+403, 10, 70, 10);
    fill (230);
    rect  (569, 0, 74, 30); 
    stroke (200);
    // Faint grey cross for the clear button, which blink() overdraws when it is hovered or armed.
    line (569, 0, 643, 30);
    line (569, 30, 643, 0);
    noFill ();
    stroke (100);

    if (form==1 || formOver==1) {
      rect( 25, 5, 20, 20);
    }
    if (form==2 || formOver==2) {
      triangle(95, 25, 95+26, 25, 95+13, 3);
    }
    if (form==3 || formOver==3) {
      ellipse( 95+84, 15, 23, 23);
    }
    noStroke ();
    if (farbe==1 || farbeOver==1) {
      fill(0, 200, 0, 200);
      rect( 119+95, 10, 70, 10);
    }
    if (farbe==2 || farbeOver==2) {
      fill(200, 0, 0, 200);
      rect(  190+95, 10, 70, 10);
    }
    if (farbe==3 || farbeOver==3) {
      fill(0, 0, 200, 200);
      rect(  261+95, 10, 70, 10);
    }
    if (farbe==4 || farbeOver==4) {
      fill(255, 255, 0, 250);
      rect(  332+95, 10, 70, 10);
    }
    if (farbe==5 || farbeOver==5) {
      fill(0, 0, 0, 180);
      rect(  403+95, 10, 70, 10);
    }

    if (loeschOver==1) {
      blink(0);
    }

    fill (200);
    stroke (100);
    if (formHighlight==1) {
      rect( 25, 5, 20, 20);
    }
    if (formHighlight==2) {
      triangle(95, 25, 95+26, 25, 95+13, 3);
    }
    if (formHighlight==3) {
      ellipse( 95+84, 15, 23, 23);
    }
    noStroke ();
    if (farbeHighlight==1) {
      fill(0, 120, 0, 200);
      rect( 119+95, 10, 70, 10);
    }
    if (farbeHighlight==2) {
      fill(120, 0, 0, 200);
      rect(  190+95, 10, 70, 10);
    }
    if (farbeHighlight==3) {
      fill(0, 0, 120, 200);
      rect(  261+95, 10, 70, 10);
    }
    if (farbeHighlight==4) {
      fill(190, 190, 0, 200);
      rect(  332+95, 10, 70, 10);
    }
    if (farbeHighlight==5) {
      fill(0, 0, 0, 255);
      rect(  403+95, 10, 70, 10);
    }
  }
  static public void main(String args[]) {
    PApplet.main(new String[] { "sketch_060428a" });
  }
}
