package utils;

//This model class used for creating ArrayList for favorite status
public class Status {

    /**
     * Field names become the Gson JSON keys; renaming them stops previously saved favorites from
     * loading.
     */
    public String StatusText,language;

    public Status() {
        super();
    }

    public Status(String status, String language) {
        super();
        this.StatusText = status;
        this.language = language;
    }

    //Getters and setters

    public void setStatus(String status) {
        this.StatusText = status;
    }

    public String getStatus() {
        return StatusText;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

}
