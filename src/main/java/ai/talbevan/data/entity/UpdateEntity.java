/*
 * Holds update details, with the file size and version number kept as strings.
 */
package ai.talbevan.data.entity;

public class UpdateEntity {

    public String path;
    public String description;
    public String filesize;
    public String versionnumber;
    public String type;
}
