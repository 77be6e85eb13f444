package app.search.result;

public class AdvanceSearchResult {

    @Override
    public String toString() {
        // The class has no fields, so every label prints null whatever JSON was parsed.
        return "AdvanceSearchResult{" +
                "contact=" + null +
                ", isLastLevel=" + null +
                ", level=" + null +
                ", levelID='" + null + '\'' +
                ", levelName='" + null + '\'' +
                ", status=" + null +
                ", totalNumberOfContact='" + null + '\'' +
                '}';
    }
}
