package com.valdelia.gymApp.hmi.controller;

import com.valdelia.gymApp.hmi.composite.GymAppDialogAProposComposite;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;

/**
 * Controller for the "A propos" dialog: holds its widgets and images and closes the dialog when
 * the close button is pressed.
 */
public class GymAppDialogAProposController implements SelectionListener,
        ModifyListener, VerifyListener {

    private Group programmGroup = null;
    private Group programmersGroup = null;
    private Label projectChefPhotoLabel = null;
    private Label programmNameLabel = null;
    private Label programmVersionLabel = null;
    private Label programmLicenceLabel = null;
    private Link federationLabel = null;
    private Label projectChefLabel = null;
    private Link projectChefLink = null;
    private Label programmer1PhotoLabel = null;
    private Label programmer1Label = null;
    private Link programmer1Link = null;
    private Label programmer2PhotoLabel = null;
    private Label programmer2Label = null;
    private Link programmer2Link = null;
    private Image photo3 = null;
    private Image photo1 = null;
    private Image photo2 = null;
    private Button closeButton = null;

    /**
     * Every widget and image is only stored here; nothing is created, laid out or disposed by the
     * constructor.
     */
    public GymAppDialogAProposController(final Group programmGroup,
            final Group programmersGroup,
            final Label projectChefPhotoLabel,
            final Label programmNameLabel,
            final Label programmVersionLabel,
            final Label programmLicenceLabel,
            final Link federationLabel, final Label projectChefLabel, final Link projectChefLink,
            final Label programmer1PhotoLabel,
            final Label programmer1Label,
            final Link programmer1Link,
            final Label programmer2PhotoLabel,
            final Label programmer2Label,
            final Link programmer2Link,
            final Image photo3,
            final Image photo1,
            final Image photo2,
            final Button closeButton) {
        super();
        this.programmGroup = programmGroup;
        this.programmersGroup = programmersGroup;
        this.projectChefPhotoLabel = projectChefPhotoLabel;
        this.programmNameLabel = programmNameLabel;
        this.programmVersionLabel = programmVersionLabel;
        this.programmLicenceLabel = programmLicenceLabel;
        this.federationLabel = federationLabel;
        this.projectChefLabel = projectChefLabel;
        this.projectChefLink = projectChefLink;
        this.programmer1PhotoLabel = programmer1PhotoLabel;
        this.programmer1Label = programmer1Label;
        this.programmer1Link = programmer1Link;
        this.programmer2PhotoLabel = programmer2PhotoLabel;
        this.programmer2Label = programmer2Label;
        this.programmer2Link = programmer2Link;
        this.photo3 = photo3;
        this.photo1 = photo1;
        this.photo2 = photo2;
        this.closeButton = closeButton;
    }

    /**
     * @return the federationLabel
     */
    public Link getFederationLabel() {
        return federationLabel;
    }

    /**
     * @param federationLabel the federationLabel to set
     */
    public void setFederationLabel(final Link federationLabel) {
        this.federationLabel = federationLabel;
    }

    /**
     * @return the photo1
     */
    public Image getPhoto1() {
        return photo1;
    }

    /**
     * @param photo1 the photo1 to set
     */
    public void setPhoto1(final Image photo1) {
        this.photo1 = photo1;
    }

    /**
     * @return the photo2
     */
    public Image getPhoto2() {
        return photo2;
    }

    /**
     * @param photo2 the photo2 to set
     */
    public void setPhoto2(final Image photo2) {
        this.photo2 = photo2;
    }

    /**
     * @return the photo3
     */
    public Image getPhoto3() {
        return photo3;
    }

    /**
     * @param photo3 the photo3 to set
     */
    public void setPhoto3(final Image photo3) {
        this.photo3 = photo3;
    }

    /**
     * @return the programmer1Label
     */
    public Label getProgrammer1Label() {
        return programmer1Label;
    }

    /**
     * @param programmer1Label the programmer1Label to set
     */
    public void setProgrammer1Label(final Label programmer1Label) {
        this.programmer1Label = programmer1Label;
    }

    /**
     * @return the programmer1Link
     */
    public Link getProgrammer1Link() {
        return programmer1Link;
    }

    /**
     * @param programmer1Link the programmer1Link to set
     */
    public void setProgrammer1Link(final Link programmer1Link) {
        this.programmer1Link = programmer1Link;
    }

    /**
     * @return the programmer1PhotoLabel
     */
    public Label getProgrammer1PhotoLabel() {
        return programmer1PhotoLabel;
    }

    /**
     * @param programmer1PhotoLabel the programmer1PhotoLabel to set
     */
    public void setProgrammer1PhotoLabel(final Label programmer1PhotoLabel) {
        this.programmer1PhotoLabel = programmer1PhotoLabel;
    }

    /**
     * @return the programmer2Label
     */
    public Label getProgrammer2Label() {
        return programmer2Label;
    }

    /**
     * @param programmer2Label the programmer2Label to set
     */
    public void setProgrammer2Label(final Label programmer2Label) {
        this.programmer2Label = programmer2Label;
    }

    /**
     * @return the programmer2Link
     */
    public Link getProgrammer2Link() {
        return programmer2Link;
    }

    /**
     * @param programmer2Link the programmer2Link to set
     */
    public void setProgrammer2Link(final Link programmer2Link) {
        this.programmer2Link = programmer2Link;
    }

    /**
     * @return the programmer2PhotoLabel
     */
    public Label getProgrammer2PhotoLabel() {
        return programmer2PhotoLabel;
    }

    /**
     * @param programmer2PhotoLabel the programmer2PhotoLabel to set
     */
    public void setProgrammer2PhotoLabel(final Label programmer2PhotoLabel) {
        this.programmer2PhotoLabel = programmer2PhotoLabel;
    }

    /**
     * @return the programmersGroup
     */
    public Group getProgrammersGroup() {
        return programmersGroup;
    }

    /**
     * @param programmersGroup the programmersGroup to set
     */
    public void setProgrammersGroup(final Group programmersGroup) {
        this.programmersGroup = programmersGroup;
    }

    /**
     * @return the programmGroup
     */
    public Group getProgrammGroup() {
        return programmGroup;
    }

    /**
     * @param programmGroup the programmGroup to set
     */
    public void setProgrammGroup(final Group programmGroup) {
        this.programmGroup = programmGroup;
    }

    /**
     * @return the programmLicenceLabel
     */
    public Label getProgrammLicenceLabel() {
        return programmLicenceLabel;
    }

    /**
     * @param programmLicenceLabel the programmLicenceLabel to set
     */
    public void setProgrammLicenceLabel(final Label programmLicenceLabel) {
        this.programmLicenceLabel = programmLicenceLabel;
    }

    /**
     * @return the programmNameLabel
     */
    public Label getProgrammNameLabel() {
        return programmNameLabel;
    }

    /**
     * @param programmNameLabel the programmNameLabel to set
     */
    public void setProgrammNameLabel(final Label programmNameLabel) {
        this.programmNameLabel = programmNameLabel;
    }

    /**
     * @return the programmVersionLabel
     */
    public Label getProgrammVersionLabel() {
        return programmVersionLabel;
    }

    /**
     * @param programmVersionLabel the programmVersionLabel to set
     */
    public void setProgrammVersionLabel(final Label programmVersionLabel) {
        this.programmVersionLabel = programmVersionLabel;
    }

    /**
     * @return the projectChefLabel
     */
    public Label getProjectChefLabel() {
        return projectChefLabel;
    }

    /**
     * @param projectChefLabel the projectChefLabel to set
     */
    public void setProjectChefLabel(final Label projectChefLabel) {
        this.projectChefLabel = projectChefLabel;
    }

    /**
     * @return the projectChefLink
     */
    public Link getProjectChefLink() {
        return projectChefLink;
    }

    /**
     * @param projectChefLink the projectChefLink to set
     */
    public void setProjectChefLink(final Link projectChefLink) {
        this.projectChefLink = projectChefLink;
    }

    /**
     * @return the projectChefPhotoLabel
     */
    public Label getProjectChefPhotoLabel() {
        return projectChefPhotoLabel;
    }

    /**
     * @param projectChefPhotoLabel the projectChefPhotoLabel to set
     */
    public void setProjectChefPhotoLabel(final Label projectChefPhotoLabel) {
        this.projectChefPhotoLabel = projectChefPhotoLabel;
    }

    /* (non-Javadoc)
     * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
     */
    public void widgetDefaultSelected(final SelectionEvent e) {
    }

    /**
     * Ferme la fenêtre "A propos" lorsque l'on appuie sur le bouton de fermeture.
     * 
     * @param e
     */
    public void widgetSelected(final SelectionEvent e) {
        // Only the close button is handled; any other widget sending a selection event is ignored.
        if(e.widget == closeButton){
            Composite c = closeButton.getParent();
            // Walks up the parents until the dialog composite is reached, so the button may sit at
            // any depth inside it; if no such ancestor exists, getParent eventually returns null
            // and the loop fails with a NullPointerException.
            while(!(c instanceof GymAppDialogAProposComposite) ){
                c = c.getParent();
                
            }
            // The parent of the dialog composite is the one disposed, which removes the whole
            // window and not just its content.
            c.getParent().dispose();
        }
    }

    public void modifyText(final ModifyEvent e) {
    }

    public void verifyText(final VerifyEvent e) {
    }

}
