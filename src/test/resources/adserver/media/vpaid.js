// A VPAID 2.0 linear ad: plays the video its AdParameters name in the player's video slot.
function getVPAIDAd() {
  var handlers = {}, video, clickThrough;
  function fire(event, args) { (handlers[event] || []).forEach(function (handler) { handler.apply(null, args || []); }); }
  return {
    handshakeVersion: function () { return '2.0'; },
    subscribe: function (handler, event) { (handlers[event] = handlers[event] || []).push(handler); },
    unsubscribe: function (handler, event) { handlers[event] = (handlers[event] || []).filter(function (h) { return h !== handler; }); },
    initAd: function (width, height, viewMode, bitrate, creativeData, environmentVars) {
      var parameters = JSON.parse(creativeData.AdParameters);
      clickThrough = parameters.clickThrough;
      video = environmentVars.videoSlot;
      video.src = parameters.video;
      video.addEventListener('ended', function () { fire('AdVideoComplete'); fire('AdStopped'); });
      video.addEventListener('click', function () { fire('AdClickThru', [clickThrough, '', true]); });
      fire('AdLoaded');
    },
    startAd: function () { video.play(); fire('AdStarted'); fire('AdImpression'); },
    stopAd: function () { video.pause(); fire('AdStopped'); },
    skipAd: function () { video.pause(); fire('AdSkipped'); },
    pauseAd: function () { video.pause(); fire('AdPaused'); },
    resumeAd: function () { video.play(); fire('AdPlaying'); }
  };
}
