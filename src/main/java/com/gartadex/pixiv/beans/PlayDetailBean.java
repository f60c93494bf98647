package com.gartadex.pixiv.beans;

import com.gartadex.lib_base.net.BaseBack;

import java.util.List;

/**
 * Reply of the play detail request: a broadcast's name, synopsis, cover path (relative to the
 * media host) and its materials.
 */
public class PlayDetailBean extends BaseBack {
    private String name;
    private String info;
    private String pic;
    private List<MaterialsBean> materials;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public List<MaterialsBean> getMaterials() {
        return materials;
    }

    public void setMaterials(List<MaterialsBean> materials) {
        this.materials = materials;
    }

    /**
     * One material (episode or image): its name and URL. checkPlay is local state only: it marks
     * the item being played.
     */
    public static class MaterialsBean {
        private String name;
        private String url;
        private boolean checkPlay;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isCheckPlay() {
            return checkPlay;
        }

        public void setCheckPlay(boolean checkPlay) {
            this.checkPlay = checkPlay;
        }
    }
}
