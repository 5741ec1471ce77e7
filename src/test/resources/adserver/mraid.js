window.mraid = window.mraid || { getState: function () { return "default"; } };
