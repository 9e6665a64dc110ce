package ai.talbevan.data.entity;

import java.io.Serializable;

public class ShareRedEResultEntity implements Serializable{

}
